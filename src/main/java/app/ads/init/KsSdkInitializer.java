/*
 * Registers the KS ad provider with AdProviderRegistry and starts KsAdSDK with a config built from
 * the caller's app id and name plus the static debug and showNotification flags. It then stores
 * the SDK's load manager for later ad requests. The flags are only read while init builds the
 * config, so setDebug and setShowNotification must be called before init to take effect.
 * loadManager stays null until init has run, unless it is set directly.
 */
package app.ads.init;

import android.content.Context;

import cn.briletia.core.entity.AdProviderEntity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.SdkConfig;

import ad.provider.AdProviderRegistry;

import app.ks.provider.KsProvider;

import app.ads.core.ks.KsCustomController;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/*
 *  desc  : 初始化KS SDK
 */
public final class KsSdkInitializer {
    @NotNull
    public static final KsSdkInitializer instance = new KsSdkInitializer();
    /**
     * Defaults to true, so the SDK starts in debug mode unless setDebug(false) is called before
     * init.
     */
    public static boolean debug = true;
    public static boolean showNotification;
    @Nullable
    public static KsLoadManager loadManager;

    public final boolean isDebug() {
        return debug;
    }

    public final void setDebug(boolean enabled) {
        debug = enabled;
    }

    public final boolean isShowNotification() {
        return showNotification;
    }

    public final void setShowNotification(boolean enabled) {
        showNotification = enabled;
    }

    @Nullable
    public final KsLoadManager getLoadManager() {
        return loadManager;
    }

    public final void setLoadManager(@Nullable KsLoadManager manager) {
        loadManager = manager;
    }

    public final void init(@NotNull Context context, @NotNull String adProviderType, @NotNull String ksAdAppId, @NotNull String appName) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(adProviderType, "adProviderType");
        Intrinsics.checkNotNullParameter(ksAdAppId, "ksAdAppId");
        Intrinsics.checkNotNullParameter(appName, "appName");
        AdProviderEntity adProviderEntity = new AdProviderEntity(adProviderType, ksAdAppId, KsProvider.class.getName());
        AdProviderRegistry.instance.registerProvider(adProviderEntity);
        // A new KsCustomController is created for each init call and passed as the SDK's custom
        // controller.
        KsAdSDK.init(context, new SdkConfig.Builder().customController(new KsCustomController()).appId(ksAdAppId).appName(appName).showNotification(showNotification).debug(debug).build());
        // Read after KsAdSDK.init so getLoadManager returns the started SDK's manager; a later
        // setLoadManager or another init replaces it.
        loadManager = KsAdSDK.getLoadManager();
    }
}
