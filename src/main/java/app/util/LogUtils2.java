/*
 * Static helpers: a process-wide debug switch that gates error logging, a dp-to-pixel conversion,
 * and two integer arithmetic helpers.
 */
package app.util;

import android.content.res.Resources;
import android.util.Log;

public class LogUtils2 {
    public static final String EMPTY_TAG = "";
    /**
     * Starts false, so logError and logErrorMessage print nothing until setDebug(true) is called.
     */
    public static boolean debugEnabled = false;

    public static void setDebug(boolean enabled) {
        debugEnabled = enabled;
    }

    public static boolean isDebug() {
        return debugEnabled;
    }

    // 将dp值转换为px
    public static int dpToPx(float dp) {
        // Reads the system display metrics rather than those of a particular Context.
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds non-negative results to the nearest pixel, so 10dp
        // at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * density + 0.5f);
    }

    // 打印错误日志
    public static void logError(String tag, String message) {
        if (isDebug()) {
            Log.e(tag, message);
        }
    }

    // 打印错误日志，使用默认标签
    public static void logErrorMessage(String message) {
        if (isDebug()) {
            logError(EMPTY_TAG, message);
        }
    }

    // 安全取余，确保除数不为0
    public static int safeRemainder(int value, int divisor) {
        if (divisor == 0) {
            return 0;
        }
        int remainder = value % divisor;
        // Java's % keeps the dividend's sign, so a negative remainder is shifted up: (-7, 3) gives
        // -1, then 2.
        return remainder < 0 ? remainder + divisor : remainder;
    }

    // 返回不超过500且能被给定值整除的最大数
    public static int paddingToMultiple(int divisor) {
        int limit = 500;
        // With divisor 7, 500 % 7 = 3, so the result is 497. A zero divisor makes % throw
        // ArithmeticException.
        return limit - (limit % divisor);
    }
}
