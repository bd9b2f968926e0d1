package app.filter;

import android.text.InputFilter;
import android.text.Spanned;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Turns a leading "." into "0." and rejects input after the dot once the text has a dot followed by two characters
public final class DecimalInputFilter implements InputFilter {
    @Override // android.text.InputFilter
    @NotNull
    public CharSequence filter(@Nullable CharSequence source, int start, int end, @Nullable Spanned dest, int dstart, int dend) {
        Intrinsics.checkNotNull(source);
        // Typing "." into an empty field gives "0.".
        if (Intrinsics.areEqual(source, ".") && String.valueOf(dest).length() == 0) {
            return "0.";
        }
        if (StringsKt.contains(String.valueOf(dest), ".", false)) {
            int index = StringsKt.indexOf(String.valueOf(dest), ".", 0, false);
            String substring = String.valueOf(dest).substring(index);
            Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String).substring(startIndex)");
            // Example: dest "3.14" gives substring ".14", length 3, so input after the dot is dropped unless it replaces selected decimals.
            // Only the existing text is checked, so a paste can still go past two digits.
            if (dstart > index && substring.length() - (dend - dstart) == 3) {
                return "";
            }
        }
        return source;
    }
}
