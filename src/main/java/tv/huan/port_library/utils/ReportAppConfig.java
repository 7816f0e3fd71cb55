/*
 * Holds key names for account, operator, device, location, analytics-id and app-info values, plus
 * numeric brand ids and brand strings, as public static fields.
 */
package tv.huan.port_library.utils;

public class ReportAppConfig {
	/** 欢网账户信息 */
	public static String HUAN_ID = "huan_id";
	public static String HUAN_TOKEN = "huan_token";

	/** 归属运营商 */
	public static String OPERATOR = "operator";

	/**
	 * Brand ids are the integers 1 to 4; only ids 1 and 2 have a matching brand string below.
	 */
	public static int BRAND_ID_TCL = 1;
	public static int BRAND_ID_CHANGHONG = 2;
	public static int BRAND_ID_THTF = 3;
	public static int BRAND_ID_OTHER = 4;

	public static String BRAND_VALUE_TCL = "tcl";
	public static String BRAND_VALUE_CHANGHONG = "changhong";

	/**
	 * None of these fields is final, so any code can reassign a key and every later reader sees
	 * the new name; data stored under the old key is then not found.
	 */
	public static String ACTIVE_KEY = "active_key";
	public static String DEVICE_MODEL = "dev_model";
	public static String SOURCE = "source";
	public static String CHANNEL_NUM = "channel_num";
	public static String DEVICE_NUM = "device_num";
	public static String APP_ID = "appId";
	public static String DEVICE_ID = "device_id";

	/** LBS的地址信息 */
	public static String LBS_LONGITUDE = "LBS_LONGITUDE";
	public static String LBS_LATITUDE = "LBS_LATITUDE";

	public static String LBS_CITY = "LBS_CITY";
	public static String LBS_PROVINCE = "LBS_PROVINCE";

	public static String DID_TOKEN = "did_token";

	public static String BAIDU_ID = "baidu_id";
	public static String UMENG_ID = "umeng_id";

	public static String APP_VERSION_CODE = "AppVersionCode";
	public static String APP_VERSION_NAME = "AppVersionName";
	public static String PRODUCT_CHANNEL = "ProductChannel";
	public static String MANUFACTURER = "Manufacturer";
	public static String RESOLUTION = "Resolution";
	public static String MAC = "Mac";
}
