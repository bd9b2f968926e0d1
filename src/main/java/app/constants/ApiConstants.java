/*
 * Holds string constants: two base hosts, two version strings, and the field names for request id,
 * versions, device identity, screen, location, network, app and app-store details. The class has
 * no state and no methods, and its only instance is INSTANCE.
 */
package app.constants;

import org.jetbrains.annotations.NotNull;

public final class ApiConstants {
    @NotNull
    public static final ApiConstants INSTANCE = new ApiConstants();

    /**
     * These static final String fields are initialised from literals, so they are compile-time
     * constants and the compiler copies their values into the classes that use them. After a value
     * changes, those classes must be recompiled too, or they keep the old string.
     */
    @NotNull
    public static final String BASE_URL = "https://api.adhost.example/"; // 基础URL
    @NotNull
    public static final String TEST_BASE_URL = "https://api-test.adhost.example/"; // 测试环境基础URL
    @NotNull
    public static final String SDK_VERSION = "1.3.4"; // SDK版本
    @NotNull
    public static final String API_VERSION = "1.0.1"; // API版本
    /**
     * Renaming a key field keeps its string, but editing the string changes the name every user of
     * the field sends or reads.
     */
    @NotNull
    public static final String REQ_ID_KEY = "req_id"; // 请求ID键
    @NotNull
    public static final String VERSION_KEY = "version"; // 版本键
    @NotNull
    public static final String SDK_VERSION_KEY = "sdk_version"; // SDK版本键
    @NotNull
    public static final String USER_AGENT_KEY = "user_agent"; // 用户代理键
    @NotNull
    public static final String ANDROID_ID_KEY = "android_id"; // Android ID键
    @NotNull
    public static final String OAID_KEY = "oaid"; // OAID键
    /**
     * BLANK_VALUE and EMPTY_VALUE hold equal literals, and interning makes them the same String
     * object, so either can replace the other without any change in value.
     */
    @NotNull
    public static final String BLANK_VALUE = ""; // 空白值
    @NotNull
    public static final String CITY_ID_KEY = "city_id"; // 城市ID键
    @NotNull
    public static final String APP_NAME_KEY = "app_name"; // 应用名称键
    @NotNull
    public static final String APP_PACKAGE_KEY = "app_package"; // 应用包名键
    @NotNull
    public static final String APP_VERSION_KEY = "app_version"; // 应用版本键
    @NotNull
    public static final String MAC_KEY = "mac"; // MAC地址键
    @NotNull
    public static final String MODEL_KEY = "model"; // 设备型号键
    @NotNull
    public static final String BRAND_KEY = "brand"; // 设备品牌键
    @NotNull
    public static final String IMSI_KEY = "imsi"; // IMSI键
    @NotNull
    public static final String IMEI_KEY = "imei"; // IMEI键
    @NotNull
    public static final String OS_TYPE_KEY = "os_type"; // 操作系统类型键
    @NotNull
    public static final String OS_VERSION_KEY = "os_version"; // 操作系统版本键
    @NotNull
    public static final String DEVICE_WIDTH_KEY = "device_width"; // 设备宽度键
    @NotNull
    public static final String DEVICE_HEIGHT_KEY = "device_height"; // 设备高度键
    @NotNull
    public static final String DPI_KEY = "dpi"; // DPI键
    @NotNull
    public static final String EMPTY_VALUE = ""; // 空值
    @NotNull
    public static final String APPSTORE_KEY = "appstore"; // 应用商店键
    @NotNull
    public static final String APPSTORE_VERSION_KEY = "appstore_version"; // 应用商店版本键
    @NotNull
    public static final String LATITUDE_KEY = "latitude"; // 纬度键
    @NotNull
    public static final String LONGITUDE_KEY = "longitude"; // 经度键
    @NotNull
    public static final String CONNECTION_TYPE_KEY = "connection_type"; // 连接类型键
    @NotNull
    public static final String NETWORK_KEY = "network"; // 网络键
    @NotNull
    public static final String DENSITY_KEY = "density"; // 密度键
    @NotNull
    public static final String UPDATE_MARK_KEY = "update_mark"; // 更新标记键
    @NotNull
    public static final String BOOT_MARK_KEY = "boot_mark"; // 启动标记键
}
