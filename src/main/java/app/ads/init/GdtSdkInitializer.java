/*
 * Registers the GDT ad provider with the shared AdProviderRegistry, then starts GDTAdSdk with the
 * given app id. The three-argument init forwards to the four-argument one with a null map. The
 * static mask variant also ends in the four-argument init, so every path does the same
 * registration followed by the SDK start. A download confirmation listener is held in a static
 * field that callers set and read apart from init.
 */
package app.ads.init;

import android.content.Context;

import cn.briletia.core.entity.AdProviderEntity;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.managers.GDTAdSdk;

import ad.provider.AdProviderRegistry;

import app.ads.core.gdt.provider.GdtProvider;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/*
 *  desc  : 初始化GDT SDK
 */
public final class GdtSdkInitializer {
    @NotNull
    public static final GdtSdkInitializer instance = new GdtSdkInitializer();
    /**
     * Static, so one listener is held for the whole process, each set call replaces it, and it is
     * null until the first set.
     */
    @Nullable
    public static DownloadConfirmListener downloadConfirmListener;

    @Nullable
    public final DownloadConfirmListener getDownloadConfirmListener() {
        return downloadConfirmListener;
    }

    public final void setDownloadConfirmListener(@Nullable DownloadConfirmListener listener) {
        downloadConfirmListener = listener;
    }

    public final void init(@NotNull Context context, @NotNull String adProviderType, @NotNull String gdtAdAppId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(adProviderType, "adProviderType");
        Intrinsics.checkNotNullParameter(gdtAdAppId, "gdtAdAppId");
        this.init(context, adProviderType, gdtAdAppId, null);
    }

    // Default-argument variant: bit 8 of the mask means the map was omitted
    public static void init(GdtSdkInitializer initializer, Context context, String adProviderType, String gdtAdAppId, Map extensionMap, int mask, Object marker) {
        // Without flag 8 the passed map is kept: mask 8 forces null, while mask 0 passes the
        // caller's map through.
        if ((mask & 8) != 0) {
            extensionMap = null;
        }

        initializer.init(context, adProviderType, gdtAdAppId, extensionMap);
    }

    public final void init(@NotNull Context context, @NotNull String adProviderType, @NotNull String gdtAdAppId, @Nullable Map<String, String> extensionMap) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(adProviderType, "adProviderType");
        Intrinsics.checkNotNullParameter(gdtAdAppId, "gdtAdAppId");
        // Pairs the caller's type key and app id with GdtProvider's class name, and registers it
        // before GDTAdSdk.init so the provider is already listed when the SDK starts.
        AdProviderEntity adProviderEntity = new AdProviderEntity(adProviderType, gdtAdAppId, GdtProvider.class.getName());
        AdProviderRegistry.instance.registerProvider(adProviderEntity);
        GDTAdSdk.init(context, gdtAdAppId);
    }
}
