/*
 * Opens a mini program through the WeChat Open SDK. It first requires a configured app id, then
 * sends a launch request built from the given id, path and type, but only while the app is in the
 * foreground.
 */
package app.ad.common;

import android.content.Context;

import cn.briletia.core.nebulae.net.NebulaeApiService;
import shared.common.base.kit.util.ext.ToastKt;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class MiniProgramLauncher {
    @NotNull
    public static final MiniProgramLauncher INSTANCE = new MiniProgramLauncher();

    public final void launchMiniProgram(@NotNull Context context, @NotNull String applet_id, @NotNull String applet_path, int miniprogramType) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(applet_id, "applet_id");
        Intrinsics.checkNotNullParameter(applet_path, "applet_path");
        // An empty configured id shows a toast asking whether the id was passed in, and nothing is
        // sent.
        if (NebulaeApiService.INSTANCE.getWxId().length() == 0) {
            ToastKt.showToast(context, "请查看是否传入了微信ID");
        } else if (AppStateChecker.INSTANCE.isAppForeground()) {
            IWXAPI wxApi = WXAPIFactory.createWXAPI(context, NebulaeApiService.INSTANCE.getWxId());
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = applet_id;
            req.miniprogramType = miniprogramType;
            // An empty path leaves req.path at its default, so only the target id and type are
            // sent.
            if (applet_path.length() > 0) {
                req.path = applet_path;
            }
            wxApi.sendReq(req);
        }
    }
}
