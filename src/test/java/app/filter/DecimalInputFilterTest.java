package app.filter;

import static org.junit.Assert.assertEquals;

import android.text.SpannedString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The amount filter: a leading dot becomes "0.", and no third character goes in after the dot. */
@RunWith(RobolectricTestRunner.class)
public class DecimalInputFilterTest {

    /**
     * Types into the end of the current text with no selection, and returns what the field would
     * take in.
     */
    private static String type(String typed, String text) {
        return new DecimalInputFilter().filter(typed, 0, typed.length(), new SpannedString(text), text.length(), text.length()).toString();
    }

    @Test
    public void leadingDotAndTwoDecimals() {
        assertEquals("0.", type(".", ""));
        // Only an empty field turns a dot into "0."; after digits the dot goes in unchanged.
        assertEquals(".", type(".", "12"));
        assertEquals("5", type("5", "3.1"));
        // An empty result means the character is dropped: "3.14" already holds two decimals.
        assertEquals("", type("5", "3.14"));
        // before the dot, or over a selected decimal, a digit still goes in
        assertEquals("5", new DecimalInputFilter().filter("5", 0, 1, new SpannedString("3.14"), 0, 0).toString());
        assertEquals("5", new DecimalInputFilter().filter("5", 0, 1, new SpannedString("3.14"), 3, 4).toString());
    }
}
