/*
 * Walks the app screen by screen: start builds the activity an Intent names, settle runs the
 * loopers until the app starts another, and show prints and draws the current screen. When settle
 * finds nothing, actAsUser taps the control the app is waiting on and settles again; whatever
 * Intent comes back drives the next pass. The walk ends when neither yields an Intent, and then
 * the extra activities are built and shown on their own. The screens counter is shared by all
 * passes, so screenshot files sort in the order they were seen.
 */
package cn.albelia.tt.bunnysave;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (not a test; run it with {@code mvn -B -q test -Dtest=AppLauncher}): starts the
 * stub server, launches the manifest's launcher activity through the real Application and follows
 * the activities the app starts itself, acting as a user where the app waits for one (Agree in the
 * privacy dialog, the guide's start button). Each screen is printed (view tree: class, id, text,
 * with the dialogs over it) and saved as a PNG under target/screenshots.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    /** Screens opened after the app's own path (the filler activities). */
    static final String[] EXTRA_ACTIVITIES = {
            "cn.albelia.tt.bunnysave.w22.A0Activity",
            "cn.albelia.tt.bunnysave.w22.B1Activity",
    };

    /**
     * Its package manager resolves the manifest's launcher, and its shadow records activities
     * started through the application context.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Incremented by show before use, so the first screen is 1 and its file is named like
     * 01-SplashActivity.png.
     */
    private int screens;

    @Test
    public void launch() throws Exception {
        // Called only to make sure the stub server is running before the app's first network call.
        TestApp.server();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("Launching " + intent.getComponent().getClassName() + " in " + app.getClass().getName());
        ActivityController<? extends Activity> controller = start(intent);
        while (controller != null) {
            Activity activity = controller.get();
            // 40 rounds of 250 ms advance the main looper's clock by 10 s, with about 2 s of real
            // sleeps between rounds.
            Intent next = settle(activity, 40);
            show(activity, "");
            if (next == null) {
                next = actAsUser(activity);
            }
            if (next == null) {
                break;
            }
            ActivityController<? extends Activity> previous = controller;
            // The new activity is set up first; the old one is then paused and stopped.
            controller = start(next);
            previous.pause().stop();
            // Only an activity that called finish() is destroyed; others stay stopped, as they
            // would under a back stack.
            if (previous.get().isFinishing()) {
                previous.destroy();
            }
        }
        for (String name : EXTRA_ACTIVITIES) {
            try {
                Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
                // Built without an Intent; setup() runs create, start and resume.
                Activity activity = Robolectric.buildActivity(type).setup().get();
                // Any activity these screens start is ignored, since the returned Intent is
                // dropped.
                settle(activity, 10);
                show(activity, "");
            } catch (ClassNotFoundException e) {
                // A missing class is reported and the remaining names are still tried.
                System.out.println("(" + name + " is not in the build)");
            }
        }
    }

    private ActivityController<? extends Activity> start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // The Intent is passed to buildActivity so its extras reach the new activity.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Lets the app run (main looper, network, timers) until it starts an activity or time is up. */
    private Intent settle(Activity activity, int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            // idleFor moves the main looper's clock ahead by 250 ms and runs the messages and
            // timers that fall due in that span.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                // Starts made with the activity as context are recorded on its shadow and those
                // made with the application on the app's shadow, so both are checked;
                // getNextStartedActivity removes what it returns, so each start is handled once.
                next = shadowOf(app).getNextStartedActivity();
            }
            if (next != null) {
                return next;
            }
            // idleFor drives only the looper, so a real pause lets background threads such as
            // network calls to the stub make progress.
            Thread.sleep(50);
        }
        return null;
    }

    /** Where the app waits for the user: Agree in the privacy dialog, the guide's start button. */
    private Intent actAsUser(Activity activity) throws Exception {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // getShownDialogs can include dialogs already dismissed, so only those still showing
            // are searched for the Agree view.
            View agree = dialog.isShowing() ? dialog.findViewById(R.id.tv_agree) : null;
            if (agree != null) {
                System.out.println("-> tap \"" + ((TextView) agree).getText() + "\"");
                agree.performClick();
                // If the tap starts nothing within 40 rounds this returns null and the walk ends.
                return settle(activity, 40);
            }
        }
        ViewPager2 pager = activity.findViewById(R.id.view_pager);
        // A pager without a tab layout is treated as the guide; the main page, which has a tab
        // layout, falls through to null.
        if (pager != null && activity.findViewById(R.id.tab_layout) == null) {
            // Jumps straight to the last page without animation.
            pager.setCurrentItem(pager.getAdapter().getItemCount() - 1, false);
            // Four rounds, 1 s of looper time, let the last page lay out before it is printed and
            // drawn.
            settle(activity, 4);
            show(activity, " (last page)");
            View start = activity.findViewById(R.id.view_click_span);
            System.out.println("-> tap \"" + ((TextView) start).getText() + "\"");
            start.performClick();
            return settle(activity, 40);
        }
        return null;
    }

    private void show(Activity activity, String note) throws Exception {
        String name = activity.getClass().getSimpleName();
        System.out.println("== Screen " + (++screens) + ": " + name + note);
        View root = activity.getWindow().getDecorView();
        print(root, 1);
        // The bitmap takes the decor view's size; at xhdpi's two pixels per dp the 360 by 640 dp
        // configuration gives a 720 by 1280 px window.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing()) {
                continue;
            }
            System.out.println("  Dialog " + dialog.getClass().getName());
            View view = dialog.getWindow().getDecorView();
            print(view, 2);
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                // dimAmount runs from 0 to 1; scaled to 0–255 and shifted into the alpha byte it
                // dims the page with black, e.g. 0.5 gives round(127.5) = 128, so 0x80000000,
                // half-opaque black.
                canvas.drawColor(Math.round(params.dimAmount * 255) << 24);
            }
            int vertical = params.gravity & Gravity.VERTICAL_GRAVITY_MASK;
            int y = vertical == Gravity.TOP ? 0 : vertical == Gravity.BOTTOM
                    ? root.getHeight() - view.getHeight() : (root.getHeight() - view.getHeight()) / 2;
            // save and restore keep this dialog's translation from shifting the next one.
            canvas.save();
            canvas.translate((root.getWidth() - view.getWidth()) / 2f, y);
            view.draw(canvas);
            canvas.restore();
        }
        // The path is relative to the working directory the command runs in.
        File out = new File("target/screenshots", String.format("%02d-%s.png", screens, name));
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("  Screenshot: " + out.getAbsolutePath());
    }

    /** Visible views that have an id or a text: class, #id, "text". */
    private void print(View view, int depth) {
        // A view that is not visible is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Ids of 0 or below, such as View.NO_ID, get no #id part.
        String id = view.getId() > 0 && view.getResources() != null ? "#" + entryName(view) : "";
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        boolean named = !id.isEmpty() || (text != null && text.length() > 0);
        if (named) {
            StringBuilder line = new StringBuilder("  ".repeat(depth)).append(view.getClass().getSimpleName()).append(' ').append(id);
            if (text != null && text.length() > 0) {
                line.append(" \"").append(text.toString().replace('\n', ' ')).append('"');
            }
            System.out.println(line);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Unnamed containers add no indent level, so their children print at the
                // container's own depth.
                print(group.getChildAt(i), named ? depth + 1 : depth);
            }
        }
    }

    private static String entryName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            // getResourceEntryName throws Resources.NotFoundException, a RuntimeException, for ids
            // with no resource entry; the raw number is printed then.
            return String.valueOf(view.getId());
        }
    }
}
