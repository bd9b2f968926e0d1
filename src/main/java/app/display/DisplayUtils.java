/*
 * Static helpers for screen metrics, view measurement and bitmap work. Bar heights come from the
 * framework's dimension resources and fall back to 0, and screen height adds a navigation bar
 * height when a manufacturer check and a global setting both hold. measureSize derives a view's
 * size from text, a bitmap and padding under a MeasureSpec. The bitmap helpers recolor pixels near
 * a color, retry allocation after OutOfMemoryError, and render a view into a copied bitmap.
 */
package app.display;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

public final class DisplayUtils {
    /**
     * Values for measureSize's mode argument; any other value leaves the content size at 0.
     */
    public static final int MODE_WIDTH = 0;
    public static final int MODE_HEIGHT = 1;

    // Extra navigation bar height on Xiaomi devices with force_fsg_nav_bar set
    public static int getXiaomiNavBarHeight(Context context) {
        // Nonzero only when the manufacturer matches ignoring case, the API level is at least 17
        // (where Settings.Global exists) and the global setting is nonzero; otherwise 0.
        return ("Xiaomi".equalsIgnoreCase(Build.MANUFACTURER) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && Settings.Global.getInt(context.getContentResolver(), "force_fsg_nav_bar", 0) != 0) ? getNavigationBarHeight(context) : 0;
    }

    public static int getNavigationBarHeight(Context context) {
        int navigationBarHeight = 0;
        // getIdentifier returns 0 when the framework has no such dimension, and the height stays
        // 0.
        int resId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resId > 0) {
            navigationBarHeight = context.getResources().getDimensionPixelSize(resId);
        }
        return navigationBarHeight;
    }

    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        // Width is the raw display width; only the height gets the extra bar height from the
        // helper above, which is 0 on other devices.
        return new int[]{dm.widthPixels, dm.heightPixels + getXiaomiNavBarHeight(context)};
    }

    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resId);
        }
        return statusBarHeight;
    }

    /**
     * Returns specSize for an EXACTLY spec; otherwise measures content plus padding, capped by
     * specSize under AT_MOST.
     */
    public static int measureSize(int measureSpec, int mode, String text, Bitmap bitmap, Paint paint, int[] padding) {
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);
        // An EXACTLY spec returns the spec size unchanged; the content is measured only for
        // AT_MOST and UNSPECIFIED.
        if (specMode != View.MeasureSpec.EXACTLY) {
            int size = 0;
            if (mode == MODE_WIDTH) {
                // With both, width is the wider of text and bitmap, then truncated: text 80.6
                // beside a 100-pixel bitmap gives 100, text 120.4 gives 120.
                if (text != null && bitmap != null) {
                    float measureText = paint.measureText(text);
                    if (!(measureText >= bitmap.getWidth())) {
                        measureText = bitmap.getWidth();
                    }
                    size = (int) measureText;
                } else if (bitmap != null) {
                    size = bitmap.getWidth();
                } else if (text != null) {
                    size = (int) paint.measureText(text);
                }
                if (padding != null) {
                    // padding is read as left, top, right, bottom (indexes 0 and 2 for width, 1
                    // and 3 for height), so it needs at least four entries.
                    size += padding[0] + padding[2];
                }
            } else if (mode == MODE_HEIGHT) {
                if (text != null && bitmap != null) {
                    // Bitmap height plus two text line heights; ascent is negative, so descent 5
                    // and ascent -15 give a line of 20, and a 48-pixel bitmap gives 48 + 40 = 88.
                    size = (int) (bitmap.getHeight() + (2 * (paint.descent() - paint.ascent())));
                } else if (bitmap != null) {
                    size = bitmap.getHeight();
                } else if (text != null) {
                    size = (int) (2 * (paint.descent() - paint.ascent()));
                }
                if (padding != null) {
                    size += padding[1] + padding[3];
                }
            }
            // AT_MOST caps the content size at the spec size, so content 88 with spec 60 gives 60;
            // UNSPECIFIED takes the content size as is.
            if (specMode == View.MeasureSpec.AT_MOST) {
                specSize = Math.min(size, specSize);
            } else {
                specSize = size;
            }
        }
        return specSize;
    }

    // Pixels within wiggleroom of fromColor per channel take the replacement hue and saturation
    public static Bitmap replaceColor(Bitmap bitmap, int fromColor, int replacementColor, int wiggleroom) {
        // Edits a mutable ARGB_8888 copy, so the input bitmap's pixels are left as they were.
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        int width = result.getWidth();
        int height = result.getHeight();
        int[] pixels = new int[width * height];
        // Pixels come from the source bitmap, using the copy's dimensions, which match it.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int redResult = Color.red(fromColor);
        int greenResult = Color.green(fromColor);
        int blueResult = Color.blue(fromColor);
        int rWithReplace = Color.red(replacementColor);
        int gWithReplace = Color.green(replacementColor);
        int bWithReplace = Color.blue(replacementColor);
        float[] hsv = new float[3];
        Color.RGBToHSV(rWithReplace, gWithReplace, bWithReplace, hsv);
        float hueWOReplace = hsv[0];
        float satWOReplace = hsv[1];
        float valWOReplace = hsv[2];
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            // An exact match on the full ARGB value takes the replacement color unchanged.
            if (pixel == fromColor) {
                pixels[i] = replacementColor;
            } else {
                int rComponent = Color.red(pixel);
                int gComponent = Color.green(pixel);
                int bComponent = Color.blue(pixel);
                // Otherwise each RGB channel must lie within wiggleroom of fromColor; alpha is not
                // compared.
                if (Math.abs(rComponent - redResult) <= wiggleroom && Math.abs(gComponent - greenResult) <= wiggleroom && Math.abs(bComponent - blueResult) <= wiggleroom) {
                    Color.RGBToHSV(rComponent, gComponent, bComponent, hsv);
                    hsv[0] = hueWOReplace;
                    hsv[1] = satWOReplace;
                    // Brightness is the pixel's own value scaled by the replacement's, so shading
                    // survives: value 0.8 with replacement value 0.5 gives 0.4; the pixel's alpha
                    // is kept below.
                    hsv[2] = hsv[2] * valWOReplace;
                    pixels[i] = Color.HSVToColor(Color.alpha(pixel), hsv);
                }
            }
        }
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Makes one attempt plus up to retryCount retries, requesting garbage collection before each
     * retry; retryCount 2 allows three attempts, and null is returned when the last one fails.
     */
    public static Bitmap createBitmapSafe(int width, int height, Bitmap.Config config, int retryCount) {
        try {
            return Bitmap.createBitmap(width, height, config);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            if (retryCount <= 0) {
                return null;
            }
            System.gc();
            return createBitmapSafe(width, height, config, retryCount - 1);
        }
    }

    public static Bitmap captureView(View view, int width, int height) {
        if (view == null) {
            return null;
        }
        // Measured and laid out at exactly width by height, so the capture has that size whatever
        // the view's own layout parameters say.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        if (bitmap == null) {
            return null;
        }
        // The copy is made before destroyDrawingCache releases the cached bitmap, so the returned
        // bitmap outlives the cache.
        Bitmap copy = Bitmap.createBitmap(bitmap);
        view.destroyDrawingCache();
        return copy;
    }
}
