/*
 * Rewrites each outgoing request as a POST form that carries the original form fields plus a fixed
 * set of device, app, network and location fields. It then stamps the request with a GMT date
 * header and a signature header. intercept builds the new body first, then the date header, and
 * signs last, because RequestSigner reads the final body length and the same date string. The
 * signature also depends on the app key and SDK secret held by NebulaeApiService.
 */
package app.ad.net;

import android.util.Pair;

import cn.briletia.core.manager.NebulaeManager;
import cn.briletia.core.nebulae.net.NebulaeApiService;
import cn.briletia.core.utils.NetUtil;

import ad.provider.AdManager;

import app.ad.common.AppStateChecker;
import app.ad.common.BitmapTransformer;
import app.ad.common.HarmonyUtil;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

/**
 * Http interceptor, used for adding device params and signing the request.
 */
public final class ApiRequestInterceptor implements Interceptor {
    /**
     * Copies the fields of an existing FormBody in their order and then appends the device fields
     * after them; a non-form or null body contributes no fields, so its content does not reach the
     * rebuilt request.
     */
    private RequestBody addDeviceParams(RequestBody body) {
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        if (body instanceof FormBody) {
            FormBody formBody = (FormBody) body;
            for (int i = 0; i < formBody.size(); i++) {
                formBodyBuilder.add(
                    formBody.name(i),
                    formBody.value(i)
                );
            }
        }
        // Latitude and longitude come from the pair's first and second elements, and
        // String.valueOf turns a null element into the text null; a null pair throws at
        // location.first.
        Pair<?, ?> location = NebulaeManager.INSTANCE.getLocation();
        String oaid = AppStateChecker.INSTANCE.getOAID();

        // addEncoded takes values as already URL-encoded, so the builder does not escape them; a
        // name already present in the original body is appended again rather than replaced, giving
        // two entries with that name.
        formBodyBuilder.addEncoded("version", "1.3.4")
            .addEncoded("sdk_version", "1.0.1")
            .addEncoded("user_agent", NebulaeApiService.INSTANCE.getUserAgent())
            .addEncoded("android_id", AppStateChecker.INSTANCE.getAndroidId(NebulaeManager.INSTANCE.getContext()))
            .addEncoded("oaid", oaid)
            .addEncoded("ip", "")
            .addEncoded("city_id", NebulaeApiService.INSTANCE.getCityId())
            .addEncoded("app_name", AppStateChecker.INSTANCE.getAppName(NebulaeManager.INSTANCE.getContext()))
            .addEncoded("app_version", AppStateChecker.INSTANCE.getAppVersionName(NebulaeManager.INSTANCE.getContext()))
            .addEncoded("app_package", NebulaeManager.INSTANCE.getContext().getPackageName())
            .addEncoded("mac", AppStateChecker.INSTANCE.getMacAddress(NebulaeManager.INSTANCE.getContext()))
            .addEncoded("model", android.os.Build.MODEL)
            .addEncoded("brand", android.os.Build.BRAND)
            .addEncoded("imsi", AppStateChecker.INSTANCE.getImsi(NebulaeManager.INSTANCE.getContext()))
            .addEncoded("imei", AppStateChecker.INSTANCE.getImei(NebulaeManager.INSTANCE.getContext()))
            .addEncoded("os_type", "android")
            .addEncoded("os_version", android.os.Build.VERSION.RELEASE)
            .addEncoded(
                "device_width",
                String.valueOf(BitmapTransformer.INSTANCE.getDeviceWidth(NebulaeManager.INSTANCE.getContext()))
            )
            .addEncoded(
                "device_height",
                String.valueOf(BitmapTransformer.INSTANCE.getDeviceHeight(NebulaeManager.INSTANCE.getContext()))
            )
            .addEncoded("dpi", String.valueOf(BitmapTransformer.INSTANCE.getDeviceDpi(NebulaeManager.INSTANCE.getContext())))
            .addEncoded(
                "density",
                String.valueOf(BitmapTransformer.INSTANCE.getDeviceDensity(NebulaeManager.INSTANCE.getContext()))
            )
            .addEncoded("network", NetUtil.INSTANCE.getConnectionType())
            .addEncoded("connection_type", NetUtil.INSTANCE.getOperatorType().getValue())
            .addEncoded(
                "appstore_version",
                String.valueOf(AppStateChecker.INSTANCE.getAppVersionCode(NebulaeManager.INSTANCE.getContext()))
            )
            .addEncoded("appstore", AdManager.INSTANCE.getChannelInfo())
            .addEncoded("hw_hms", HarmonyUtil.getHarmonyVersion())
            .addEncoded("latitude", String.valueOf(location.first))
            .addEncoded("longitude", String.valueOf(location.second))
            .addEncoded("boot_mark", NebulaeManager.INSTANCE.getBootMark())
            .addEncoded("update_mark", NebulaeManager.INSTANCE.getUpdateMark());

        return formBodyBuilder.build();
    }

    @Override
    @NotNull
    public Response intercept(@NotNull Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String date = RequestSigner.INSTANCE.formatDate(System.currentTimeMillis());
        // For a request with no body, addDeviceParams builds a body holding only the device
        // fields, and post() below makes the request a POST in every case.
        RequestBody body = addDeviceParams(request.body());

        request = request.newBuilder().post(body)
            .addHeader("P-Date", date)
            .addHeader(
                "Content-Type", "application/json"
            ).build();

        // Signing runs on the rebuilt request so the signer sees the POST method and the final
        // form body length, and it is fed the same date string that was just placed in P-Date.
        request = request.newBuilder().addHeader(
            "X-Sdk-Authorization",
            RequestSigner.INSTANCE.signRequest(
                request, date, NebulaeApiService.INSTANCE.getAppKey(),
                NebulaeApiService.INSTANCE.getSDKSecret()
            )
        ).build();

        // Only the signed copy is passed down the chain; the request received from the chain is
        // not sent.
        return chain.proceed(request);
    }
}
