package cn.albelia.tt.bunnysave;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.account.AppConfigManager;
import app.storage.PrefUtils;
import stub.server.StubServer;

/**
 * Shared test support: the host's part that Robolectric leaves out (the manifest's providers), the
 * stub server on this machine (the app's API host points at it) and the user's answers a test needs
 * before the app goes on.
 */
public final class TestApp {
    /**
     * The app's API host points at this port, and tests expect URLs on localhost:18080.
     */
    public static final int PORT = 18080;

    // Robolectric loads this class once per sandbox; the JVM-wide handle lets the sandbox that
    // holds the port close the server another sandbox started.
    private static final String SERVER_KEY = "bunnysave.stub.server.stop";
    private static StubServer server;
    private static Runnable stopHandle;
    private static Application providersCreatedFor;

    private TestApp() {
    }

    /**
     * The stub server on port 18080, started once per JVM and reset to its sample state; before it,
     * the manifest's providers, once for each test's Application.
     */
    public static synchronized StubServer server() throws IOException {
        createProviders();
        // The server is started when this sandbox has none, or when the JVM-wide handle is another
        // sandbox's server. That server is stopped first so the port is free for this bind.
        if (server == null || System.getProperties().get(SERVER_KEY) != stopHandle) {
            Object other = System.getProperties().get(SERVER_KEY);
            if (other instanceof Runnable) {
                ((Runnable) other).run();
            }
            server = StubServer.start(PORT);
            stopHandle = server::stop;
            System.getProperties().put(SERVER_KEY, stopHandle);
        }
        // Reset runs on every call, so codes, failing paths and switches from the last test do not
        // carry over.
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
     * What a device does in a new process before the first activity: creates each provider that the
     * manifest declares. Robolectric creates none, and keeps a sandbox's static state from one test
     * to the next, so the process-wide state that the providers start (androidx.startup's
     * initializers, the process lifecycle) begins anew first, as in a new process.
     */
    private static void createProviders() {
        Application app = RuntimeEnvironment.getApplication();
        // Each test has its own Application, so the same one means its providers already exist.
        if (providersCreatedFor == app) {
            return;
        }
        try {
            // Only from the second Application on does static state need resetting, because the
            // first one in a sandbox finds it new.
            if (providersCreatedFor != null) {
                // With the singleton cleared, androidx.startup builds a new instance and runs its
                // initializers again.
                field(androidx.startup.AppInitializer.class, "sInstance").set(null, null);
                LifecycleOwner process = ProcessLifecycleOwner.get();
                field(ProcessLifecycleOwner.class, "registry").set(process, new LifecycleRegistry(process));
                field(ProcessLifecycleOwner.class, "startedCounter").setInt(process, 0);
                field(ProcessLifecycleOwner.class, "resumedCounter").setInt(process, 0);
                // Zero counters with pause and stop already sent is the state of a process whose
                // activities have not started yet.
                field(ProcessLifecycleOwner.class, "pauseSent").setBoolean(process, true);
                field(ProcessLifecycleOwner.class, "stopSent").setBoolean(process, true);
            }
            providersCreatedFor = app;
            // Meta-data is requested because androidx.startup's provider reads its initializers
            // from it.
            ProviderInfo[] providers = app.getPackageManager().getPackageInfo(app.getPackageName(),
                    PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers;
            for (ProviderInfo provider : providers) {
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * Runs the main looper for up to 10 s of app time, 100 ms at a time, giving background work
     * (network, the stub server) real time in between, until the condition holds; returns it.
     */
    public static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        // 100 rounds of 100 ms make 10 s of looper time, and the 20 ms sleeps add about 2 s of
        // real time. The condition is checked first, so one that already holds returns at once.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // False means the time ran out, and callers assert on it.
        return condition.getAsBoolean();
    }

    /** The config with ads switched on (open_advert), loaded as the app loads it from the server
     * that the test started; the test sets it back to null at its end. */
    public static StubServer adsOn() throws InterruptedException {
        // This uses the server from the last server() call, so server() must have run first.
        server.openAdvert = true;
        AppConfigManager.INSTANCE.loadAppConfig();
        // TRUE.equals is false while the value is still null, before the load.
        if (!idleUntil(() -> Boolean.TRUE.equals(AppConfigManager.INSTANCE.getAdvertAppConfig()))) {
            throw new AssertionError("the config with ads on did not load");
        }
        return server;
    }

    /** What the agreement dialog's Agree stores, so the next start goes on without asking. */
    public static void agreePrivacy() {
        Application app = RuntimeEnvironment.getApplication();
        PrefUtils.INSTANCE.put(app, "PREF_PRIVATE_REMIND_SHOWED", true);
    }
}
