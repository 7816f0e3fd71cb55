/*
 * Holds the SDK's shared static settings: the content provider authority, partner and ad-type
 * tags, the ad request endpoint, and public mutable request parameters that start empty or zero.
 * Most fields are not final, so any code can change them and every reader sees the new value.
 */
package tv.huan.ad.bean;

public final class Constants {
    public static final String AUTHORITY = "tv.huan.ad.provider";
    public static final String HAIMEIDI = "CHpartnerone";
    public static final String BOOTADT = "Boot";
    public static final String APPADT = "App";
    public static final String BOSHILIAN = "CHpartnertwo";
    public static final String XUNMA = "CHpartnerthree";
    //ad请求正式服务器
    public static boolean isOffcialServer = true;
    /** Host of the formal ad server; the app's server choice moves it. */
    public static String HOST = "http://ads.example";
    public static String getApiUrl(){
        if (isOffcialServer){
            return HOST + "/a.gif";
        }else {
            return "http://203.0.113.10/a.gif";
        }
    }

    //通用数据，通用参数
    public static String TOKEN = "";
    public static String DIDTOKEN = "";
    public static String DID = "";
    public static int W = 0;
    public static int H = 0;
    public static String HUANID = "";
    public static String PKGNAME = "";
    public static String APP = "";
    public static String MN = "I_1";
    public static int Fr = 0;
    public static String BRAND = "";
    public static String MODEL = "";
    public static String DNUM = "";
    public static final int ADENUMBER = 16;
    public static String MAC = "";
    public static String LID = "";
    public static String VER_NAME = "2.0.1";
    public static String SERVER_VERSION = "3.0.0";
    public static String CT = "";
    public static String C1 = "";
    public static String C2 = "";
    public static String SHARED_PREFERENCE_NAME = "huand_ad_sdk";
    public static final String ADENCRPTKEY = "AD_ENCRYPT_KEY16";
    public static final String ERROR = "error:";
}
