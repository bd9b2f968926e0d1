/*
 * Collects device, app, network and location fields in two shapes: a JSON string and an ordered
 * string map. Both methods read every value fresh on each call from NebulaeManager,
 * NebulaeApiService, AppStateChecker, BitmapTransformer and NetUtil. Each call also generates its
 * own random req_id. Compared with the interceptor's form body, these outputs add req_id and leave
 * out sdk_version, imei, appstore, hw_hms, boot_mark and update_mark. Failures are swallowed:
 * toJson falls back to an empty string and toMap to null.
 */
package app.ad.net;

import android.util.Pair;

import cn.briletia.core.manager.NebulaeManager;
import cn.briletia.core.nebulae.net.NebulaeApiService;
import cn.briletia.core.utils.NetUtil;

import app.ad.common.AppStateChecker;
import app.ad.common.BitmapTransformer;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * Keeps no state of its own, so each call builds a new result from the current values of the
 * getters it reads.
 */
public final class DeviceInfoProvider {
    @NotNull
    public static final DeviceInfoProvider INSTANCE = new DeviceInfoProvider();

    /**
     * Every value is put as a string; under org.json, putting a null value removes the key, so a
     * getter that returns null leaves its field out of the JSON.
     */
    @NotNull
    public final String toJson() {
        try {
            // Read once up front for both coordinates; a null pair makes location.first throw,
            // which the catch below turns into the empty-string result.
            Pair<?, ?> location = NebulaeManager.INSTANCE.getLocation();

            JSONObject jsonObject = new JSONObject();
            // A fresh UUID per call, so serializing the same device twice yields two different
            // req_id values.
            jsonObject.put("req_id", UUID.randomUUID().toString());
            jsonObject.put("version", "1.3.4");
            jsonObject.put("user_agent", NebulaeApiService.INSTANCE.getUserAgent());
            jsonObject.put("android_id", AppStateChecker.INSTANCE.getAndroidId(NebulaeManager.INSTANCE.getContext()));
            jsonObject.put("oaid", AppStateChecker.INSTANCE.getOAID());
            jsonObject.put("ip", "");
            // city_id is the only field with an explicit empty-string fallback for null; other
            // getters' results are passed through unchanged.
            String cityId = NebulaeApiService.INSTANCE.getCityId();
            jsonObject.put("city_id", cityId == null ? "" : cityId);
            jsonObject.put("app_name", AppStateChecker.INSTANCE.getAppName(NebulaeManager.INSTANCE.getContext()));
            jsonObject.put("app_version", AppStateChecker.INSTANCE.getAppVersionName(NebulaeManager.INSTANCE.getContext()));
            jsonObject.put("app_package", NebulaeManager.INSTANCE.getContext().getPackageName());
            jsonObject.put("mac", AppStateChecker.INSTANCE.getMacAddress(NebulaeManager.INSTANCE.getContext()));
            jsonObject.put("model", android.os.Build.MODEL);
            jsonObject.put("brand", android.os.Build.BRAND);
            jsonObject.put("imsi", AppStateChecker.INSTANCE.getImsi(NebulaeManager.INSTANCE.getContext()));
            jsonObject.put("os_type", "android");
            jsonObject.put("os_version", android.os.Build.VERSION.RELEASE);
            // Width, height, appstore_version, dpi and density go through String.valueOf, so the
            // JSON holds them as strings rather than numbers.
            jsonObject.put("device_width", String.valueOf(BitmapTransformer.INSTANCE.getDeviceWidth(NebulaeManager.INSTANCE.getContext())));
            jsonObject.put("device_height", String.valueOf(BitmapTransformer.INSTANCE.getDeviceHeight(NebulaeManager.INSTANCE.getContext())));
            jsonObject.put("appstore_version", String.valueOf(AppStateChecker.INSTANCE.getAppVersionCode(NebulaeManager.INSTANCE.getContext())));
            jsonObject.put("dpi", String.valueOf(BitmapTransformer.INSTANCE.getDeviceDpi(NebulaeManager.INSTANCE.getContext())));
            jsonObject.put("density", String.valueOf(BitmapTransformer.INSTANCE.getDeviceDensity(NebulaeManager.INSTANCE.getContext())));
            jsonObject.put("network", NetUtil.INSTANCE.getConnectionType());
            jsonObject.put("connection_type", NetUtil.INSTANCE.getOperatorType().getValue());
            jsonObject.put("latitude", String.valueOf(location.first));
            jsonObject.put("longitude", String.valueOf(location.second));

            return jsonObject.toString();
        } catch (Exception e) {
            // Any exception while reading a value or building the JSON yields an empty string
            // instead of a partial object.
            return "";
        }
    }

    /**
     * Builds the same field set as toJson, but a null value from a getter stays in the map as a
     * key with a null value instead of being dropped.
     */
    @Nullable
    public final Map<String, String> toMap() {
        try {
            Pair<?, ?> location = NebulaeManager.INSTANCE.getLocation();

            // LinkedHashMap keeps keys in insertion order, from req_id first to longitude last, so
            // iteration matches the order of the puts below.
            Map<String, String> fields = new LinkedHashMap<>();
            fields.put("req_id", UUID.randomUUID().toString());
            fields.put("version", "1.3.4");
            fields.put("user_agent", NebulaeApiService.INSTANCE.getUserAgent());
            fields.put("android_id", AppStateChecker.INSTANCE.getAndroidId(NebulaeManager.INSTANCE.getContext()));
            fields.put("oaid", AppStateChecker.INSTANCE.getOAID());
            fields.put("ip", "");
            String cityId = NebulaeApiService.INSTANCE.getCityId();
            fields.put("city_id", cityId != null ? cityId : "");
            fields.put("app_name", AppStateChecker.INSTANCE.getAppName(NebulaeManager.INSTANCE.getContext()));
            fields.put("app_version", AppStateChecker.INSTANCE.getAppVersionName(NebulaeManager.INSTANCE.getContext()));
            fields.put("app_package", NebulaeManager.INSTANCE.getContext().getPackageName());
            fields.put("mac", AppStateChecker.INSTANCE.getMacAddress(NebulaeManager.INSTANCE.getContext()));
            fields.put("model", android.os.Build.MODEL);
            fields.put("brand", android.os.Build.BRAND);
            fields.put("imsi", AppStateChecker.INSTANCE.getImsi(NebulaeManager.INSTANCE.getContext()));
            fields.put("os_type", "android");
            fields.put("os_version", android.os.Build.VERSION.RELEASE);
            fields.put("device_width", String.valueOf(BitmapTransformer.INSTANCE.getDeviceWidth(NebulaeManager.INSTANCE.getContext())));
            fields.put("device_height", String.valueOf(BitmapTransformer.INSTANCE.getDeviceHeight(NebulaeManager.INSTANCE.getContext())));
            fields.put("appstore_version", String.valueOf(AppStateChecker.INSTANCE.getAppVersionCode(NebulaeManager.INSTANCE.getContext())));
            fields.put("dpi", String.valueOf(BitmapTransformer.INSTANCE.getDeviceDpi(NebulaeManager.INSTANCE.getContext())));
            fields.put("density", String.valueOf(BitmapTransformer.INSTANCE.getDeviceDensity(NebulaeManager.INSTANCE.getContext())));
            fields.put("network", NetUtil.INSTANCE.getConnectionType());
            fields.put("connection_type", NetUtil.INSTANCE.getOperatorType().getValue());
            fields.put("latitude", String.valueOf(location.first));
            fields.put("longitude", String.valueOf(location.second));

            return fields;
        } catch (Exception e) {
            // Any exception yields null, so callers must null-check; toJson returns an empty
            // string for the same case.
            return null;
        }
    }
}
