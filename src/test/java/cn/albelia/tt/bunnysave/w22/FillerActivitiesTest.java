/*
 * Starts each listed activity with Robolectric and checks that its content view holds a child
 * whose class is exactly FrameLayout and that the activity is not finishing.
 */
package cn.albelia.tt.bunnysave.w22;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The filler activities open from their manifest entries and show their own layouts. */
@RunWith(RobolectricTestRunner.class)
public class FillerActivitiesTest {

    @Test
    public void eachFillerActivityOpensWithItsLayout() {
        for (Class<? extends Activity> type : java.util.Arrays.asList(A0Activity.class, B1Activity.class)) {
            Activity activity = Robolectric.setupActivity(type);
            ViewGroup content = activity.findViewById(android.R.id.content);
            boolean shown = false;
            for (int i = 0; i < content.getChildCount(); i++) {
                // Compares exact classes, so a subclass of FrameLayout doesn't count as shown.
                shown |= content.getChildAt(i).getClass() == FrameLayout.class;
            }
            // The simple name is the failure message, so a failed run names the activity.
            assertTrue(type.getSimpleName(), shown && !activity.isFinishing());
        }
    }
}
