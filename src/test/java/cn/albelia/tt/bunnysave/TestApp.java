package cn.albelia.tt.bunnysave;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.storage.PrefUtils;
import stub.server.StubServer;

/**
 * Shared test support: the stub server on this machine (the app's API host points at it) and the
 * user's answers a test needs before the app goes on.
 */
public final class TestApp {
    public static final int PORT = 18080;

    // Robolectric loads this class once per sandbox; the JVM-wide handle lets the sandbox that
    // holds the port close the server another sandbox started.
    private static final String SERVER_KEY = "bunnysave.stub.server.stop";
    private static StubServer server;
    private static Runnable stopHandle;

    private TestApp() {
    }

    /** The stub server on port 18080, started once per JVM and reset to its sample state. */
    public static synchronized StubServer server() throws IOException {
        if (server == null || System.getProperties().get(SERVER_KEY) != stopHandle) {
            Object other = System.getProperties().get(SERVER_KEY);
            if (other instanceof Runnable) {
                ((Runnable) other).run();
            }
            server = StubServer.start(PORT);
            stopHandle = server::stop;
            System.getProperties().put(SERVER_KEY, stopHandle);
        }
        server.reset();
        // A bound service (the push SDK binds its own) answers with a Messenger that drops what it
        // gets; Robolectric otherwise connects with no component and no binder, and an unbind does
        // not report a disconnect (the push SDK would bind again at once, for ever).
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, "Service"),
                new Messenger(new Handler(Looper.getMainLooper())).getBinder());
        return server;
    }

    /**
     * Runs the main looper for up to 10 s of app time, 100 ms at a time, giving background work
     * (network, the stub server) real time in between, until the condition holds; returns it.
     */
    public static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    /** What the agreement dialog's Agree stores, so the next start goes on without asking. */
    public static void agreePrivacy() {
        Application app = RuntimeEnvironment.getApplication();
        PrefUtils.INSTANCE.put(app, "PREF_PRIVATE_REMIND_SHOWED", true);
    }
}
