package tv.huan.adsdk.config;

import android.content.Context;

/**
 * Static configuration shared by the whole process. The non-final fields, such as the SWITCH
 * flags, BRAND and the report strings, can be changed at runtime and carry no synchronization.
 */
public class BasicConfig {

	/**
	 * @Fields SP_VERCODE : SP服务迭代,默认值要与服务器保持一致
	 */
	public static final int SP_VERCODE = 1;

	/**
	 * @Fields AP_VERCODE : AP服务迭代,默认值要与服务器保持一致
	 */
	public static final int AP_VERCODE = 1;

	/**
	 * @Fields IS_RELEASE : 是否正式发布模式
	 */
	public static boolean IS_RELEASE = false;

	/**
	 * @Fields SWITCH : 各功能开关
	 */
	public static class SWITCH {
		//测试服开关
		public static boolean SWITCH_OPEN_TEST = true;
		//是否记录报错信息
		public static boolean SWITCH_DEBUG = true;
		//写入日志文件开关
		public static boolean SWITCH_LOG = true;
		//数据上报开关，总来控制
		public static boolean SWITCH_UNDER_CONTROL = true;
		// 上报品牌标识的开关,true为固定标识,false为包名
		public static boolean SWITCH_PKGNAME = true;
		// 错误数据上报开关
		public static boolean SWITCH_REPORT_ERROR = false;
	}

	/**
	 * @Fields SILENCE_API_KEY : 接口 api key
	 */
	public static String SILENCE_API_KEY = "";

	/**
	 * @Fields SILENCE_SECRET_KEY : 接口 secret key
	 */
	public static String SILENCE_SECRET_KEY = "";

	/**
	 * @Fields TEST_MAC : 发起wifi定位请求的测试MAC地址
	 */
	public static String TEST_MAC = "0A1B2C3D4E5F";

	/**
	 * @Fields COOKIE_KEY : 将uniq存入 cookie中的key
	 */
	public static String getCookieKey() {
		// COOKIE keeps its strings private, so these getters are the only way to read them from
		// outside BasicConfig.
		return COOKIE.COOKIE_KEY;
	}

	/**
	 * @Fields USER_AGENT : 实时编辑替换读取 ua头(Http User Agent) 以及后面的具体ua的值
	 */
	public static String getUserAgent() {
		// Returns USER_AGENT_HEAD followed directly by USER_AGENT_LAST. Tokens such as [version],
		// [brand], [model], [dnum] and [chMac] are returned literally; nothing here fills them in.
		return COOKIE.USER_AGENT;
	}

	/**
	 * @Fields OTHER_USER_AGENT : 没指定浏览器时的 ua头
	 */
	public static String getOtherUserAgent() {
		// Same text as the head part but without the tail, so [version] is its only placeholder.
		return COOKIE.OTHER_USER_AGENT;
	}

	/**
	 * @Fields BRAND : 客户名称
	 */
	public static String BRAND = "";

	/**
	 * @Fields BRAND_REPORT : 客户CH-名称
	 */
	public static String BRAND_REPORT = "CH-";

	/**
	 * @Fields MODEL_REPLACE : 对默认的无客户树的品牌(可能少量厂商),需要在前面加上包名
	 */
	public static String MODEL_REPLACE = "-";

	/**
	 * @Fields NONE_OPENTYPE : opentype,剔除打开方式的数据
	 */
	public static String NONE_OPENTYPE = "none";

	/**
	 * @param context
	 * @Title: setReportArgs
	 * @Description: 根据包名(或固定标识)设置上报时用到的品牌参数
	 */
	public static void setReportArgs(Context context) {
		// Call only once. BRAND is overwritten, but BRAND_REPORT and MODEL_REPLACE build on their
		// current values, so a second call gives "CH-TVKLKVIDEOTVKLKVIDEO". With the fixed tag,
		// one call gives BRAND "TVKLKVIDEO", BRAND_REPORT "CH-TVKLKVIDEO" and MODEL_REPLACE
		// "TVKLKVIDEO-".
		String sPkgName = BasicConfig.SWITCH.SWITCH_PKGNAME ? "TVKLKVIDEO" : context.getPackageName();
		// Dots and underscores are removed before upper-casing, so a package "com.demo_app" gives
		// "COMDEMOAPP".
		BasicConfig.BRAND = sPkgName.replace(".", "").replace("_", "").toUpperCase();
		BasicConfig.BRAND_REPORT += BasicConfig.BRAND;
		// MODEL_REPLACE starts as "-", so the brand becomes a prefix ending in a dash.
		BasicConfig.MODEL_REPLACE = BasicConfig.BRAND + BasicConfig.MODEL_REPLACE;
	}

	/**
	 * @Fields COOKIE : cookie 与 ua 的配置类
	 */
	public static class COOKIE {
		/**
		 * Private; read through getCookieKey.
		 */
		private final static String COOKIE_KEY = "cookie_key";
		public final static String USER_AGENT_HEAD = "Mozilla/5.0 (Linux; Android [version];) AppleWebKit/537.36"
				+ "(KHTML, like Gecko) Version/4.0 Chrome/37.0.0.0 Safari/537.36";
		public final static String USER_AGENT_LAST = "#3.0#[brand]/[model]/1.00064/webkit/1920*1080"
				+ "([dnum],null;,,)([chMac],,)";
		private final static String USER_AGENT = USER_AGENT_HEAD + USER_AGENT_LAST;
		private final static String OTHER_USER_AGENT = "Mozilla/5.0 (Linux; Android [version];) AppleWebKit/537.36 "
				+ "(KHTML, like Gecko) Version/4.0 Chrome/37.0.0.0 Safari/537.36";
	}

	/**
	 * @Fields TIME : 时间相关的配置类
	 */
	public static class TIME {
		/**
		 * @Fields TIME_ZERO : 零点时间后缀
		 */
		public final static String TIME_ZERO = " 00:00:00";
		/**
		 * @Fields TIME_FORMAT : 时间戳,格式化规范
		 */
		public final static String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
		/**
		 * @Fields TIME_DEIVID : 时间线分割
		 */
		public final static String TIME_DEIVID = "-";
		/**
		 * @Fields DELAY_NAX : 开机自启动时,延迟的时间,也就是命令告知的时间
		 */
		public final static int DELAY_NAX = 30 * 1000;
		/**
		 * @Fields DELAY_MIN : 开机自启动时,延迟的最短时间
		 */
		public final static int DELAY_MIN = 15 * 1000;
		/**
		 * @Fields ONE_YEAR : 一年的毫秒数
		 */
		public final static long ONE_YEAR = 365 * 24 * 60 * 60 * 1000l;
		/**
		 * @Fields ConfigCdTime : 配置文件请求的间隔时间,一小时请求一次
		 */
		public final static long ConfigCdTime = 1 * 60 * 60 * 1000l;
		/** @Fields keepCdTime : 保活请求的间隔时间 */
		public final static long keepCdTime = 7 * 24 * 60 * 60 * 1000l;
		/** 初始接口返回时间间隔1天 */
		public final static long NORMAL_DIST_TIME = 24 * 60 * 60 * 1000l;
	}

	/**
	 * @Fields SHARED : SharePreferences的系统标识配置
	 */
	public static class SHARED {
		/**
		 * @Fields SHARED_name : SharePreferences的应用标识配置
		 */
		public final static String SHARED_name = "ad_silence_library";
		/**
		 * @Fields distributionKey : 下载时间戳
		 */
		public final static String distributionKey = "distribution";
		/**
		 * @Fields distributionKeyType : 下载类型
		 */
		public final static String distributionKeyType = "distributiontype";
		/** @Fields distributionRequestKey : 记录初始化结果开关,是0还是1 */
		public final static String distributionRequestKey = "distributionRequest";
		/** @Fields distributionRequestTimes : 记录初始化接口返回的错误次数,如请求超过3次,当天不在请求 */
		public final static String distributionRequestTimes = "distributionRequestTimes";
		/**
		 * @Fields dir : 应用在当前目录的具体位置
		 */
		public final static String dir = "/";
		/**
		 * @Fields suffix : 文件后缀名
		 */
		public static String suffix = ".apk";
		/**
		 * Stored key names; a changed string no longer matches entries written under the old one.
		 */
		public final static String AppListReportCd = "AppListReportCd";
		public final static String AppListReport = "AppListReport";
		/**
		 * @Fields YUNSHITING_OPEN: 0失败，1成功
		 */
		public final static String YUNSHITING_OPEN = "YUNSHITING_OPEN";
		public final static String Install_LOAD = "InstallLoad";
		
		public final static String APP_CLEAN_DELAY = "AppDistCleanDelay";

		public final static String unAppDistClean = "unAppDistClean";

		public final static String unAppDistTime = "unAppDistTime";
		public final static String AppLastLiveTime = "AppLastLiveTime";

		public final static String Applocation = "Applocation";
		
		
		public final static String ACTION_LOAD = "ActionFirstLoad";
	}

	/**
	 * @Fields ERROR : 错误码与错误提示的配置
	 */
	public static class ERROR {
		/**
		 * @Fields ERROR_ACTION : action 的action
		 */
		public final static String ERROR_ACTION = "error";
		/* ====================== action 参数信息的错误码 ==================*/
		/** @Fields INIT_SUCESS : SUCCESS_0 */
		public final static int INIT_SUCESS = 0;
		/** @Fields SPACE_NO_VALID : 广告位无效 */
		public final static String SPACE_NO_VALID = "SPACE_NO_VALID";
		/** @Fields ERROR_EMPTY : EMPTY_KEY 错误提示 */
		public final static String ERROR_EMPTY = "暂无广告";
		/** @Fields ERROR_EMPTY_KEY : KEY为空 错误码 */
		public final static int ERROR_EMPTY_KEY = -1;
		/** @Fields ERROR_EMPTY_CONTEXT : Context为空 错误码 */
		public final static int ERROR_EMPTY_CONTEXT = -1;
		/** @Fields ERROR_INIT_EXCEPTION : 接口查询异常 错误码 */
		public final static int ERROR_INIT_EXCEPTION = -3;

		/** @Fields ERROR_INIT : 广告初始化接口查询失败 错误提示 */
		public final static String ERROR_INIT = "广告初始化接口查询失败";

		/**
		 * @Fields ERROR_HideTime : appHide 1：弹出窗口多少天后允许它自己删除
		 */
		public final static int ERROR_HideTime = 1;
		/* ==== ==error码,具体错误标识码 === */
		/** @Fields IOEXCEPTION : 读写报错类型的最外层 */
		public final static String IOEXCEPTION = "IOEXCEPTION";
		/** @Fields ERROR_JSON : 数据解析的报错 */
		public final static String ERROR_JSON = "广告数据解析失败";
		/** @Fields ERROR_SERVER_FAIL : 广告接口查询失败 错误提示 */
		public final static String ERROR_SERVER_FAIL = "广告接口查询失败";
		/**
		 * @Fields ERROR_DATA : 最后接口返回数据异常
		 */
		public final static String ERROR_DATA = "广告请求异常";
		/**
		 * @Fields ERROR_CdTime : 每天只能走一次,请求过
		 */
		public final static int ERROR_CdTime = 3;
		/**
		 * @Fields ERROR_ActiveWL : 重复添加数据,已取消
		 */
		public final static int ERROR_ActiveWL = 4;
		/**
		 * @Fields ERROR_Analysis : C2S解析错误
		 */
		public final static int ERROR_Analysis = 5;
		/**
		 * @Fields ERROR_Abnormal : C2S隐藏等问题
		 */
		public final static int ERROR_Abnormal = 6;
		/**
		 * @Fields ERROR_Data : 广告相关数据问题
		 */
		public final static int ERROR_Data = 7;
		/**
		 * @Fields ERROR_TodayOnce : 同一天,同一活动请求次数内
		 */
		public final static int ERROR_TodayOnce = 2;
		/**
		 * @Fields ERROR_DistBL : 黑名单的控制
		 */
		public final static int ERROR_DistBL = 0;
		/**
		 * @Fields ERROR_Timer : 开机定时任务
		 */
		public final static int ERROR_Timer = 8;
		/**
		 * @Fields ERROR_SysTime : 定时任务 开始时间与结束时间
		 */
		public final static int ERROR_SysTime = 9;
	}

	/**
	 * @Fields DISTTYPE : 模式n,广告发起类型信息配置type
	 */
	public static class DISTTYPE {
		/**
		 * @Fields DISTTYPE_MIMANG : 模式1,闲屏广告API，尽快弹出
		 */
		public final static int DISTTYPE_MIMANG = 1;
		/**
		 * @Fields DISTTYPE_SCREEN : 模式2,闲屏广告API，指定的时间间隔段弹出
		 */
		public final static int DISTTYPE_SCREEN = 2;
		/**
		 * @Fields DISTTYPE_INFO : 模式3,信息流广告API
		 */
		public final static int DISTTYPE_INFO = 3;
		/**
		 * @Fields DISTTYPE_OPRNSCREEN : 模式4,开屏广告API
		 */
		public final static int DISTTYPE_OPRNSCREEN = 4;
		/**
		 * @Fields DISTTYPE_EXIT : 模式5,退屏广告API
		 */
		public final static int DISTTYPE_EXIT = 5;
		/**
		 * @Fields DISTTYPE_PATCH : 模式6,弹框广告API
		 */
		public final static int DISTTYPE_PATCH = 6;
		/**
		 * @Fields DISTTYPE_PAUSE : 模式7,暂停广告API
		 */
		public final static int DISTTYPE_PAUSE = 7;
		/**
		 * @Fields DISTTYPE_SIGN : 模式8,角标广告API
		 */
		public final static int DISTTYPE_SIGN = 8;
	}

	/**
	 * @Fields CONTENT_VIEW : 展示框的展示参数
	 */
	public static class CONTENT_VIEW {
		/** @Fields EMPTY_TIP : 通知栏无广告情况 */
		public final static String EMPTY_TIP = "   %d   ";
		/** @Fields CENTER_ENTER : 广告访问前缀+广告 */
		public final static String CENTER_ENTER = "   按【确认键】查看详情       %d   ";
		/** @Fields BACK_EXIT : 广告中返回前缀 */
		public final static String BACK_EXIT = "   按【返回键】退出广告       %d   ";
	}

	/**
	 * @Fields PACKAGE : 广告侧应用的相关安装\卸载\报错
	 */
	public static class PACKAGE {
		/**
		 * @Fields PACKAGE_ADDED : 广告侧应用安装
		 */
		public final static String PACKAGE_ADDED = "com.tcl.appmarket2.intent.action.PACKAGE_ADDED";
		/**
		 * @Fields PACKAGE_REMOVED : 广告侧应用卸载
		 */
		public final static String PACKAGE_REMOVED = "com.tcl.appmarket2.intent.action.PACKAGE_REMOVED";
		/**
		 * @Fields PACKAGE_ADDED_FAIL : 广告侧应用安装失败
		 */
		public final static String PACKAGE_ADDED_FAIL = "com.tcl.appmarket2.intent.action.PACKAGE_ADDED.FAIL";
		/**
		 * @Fields PACKAGE_REMOVED_FAIL : 广告侧应用卸载失败
		 */
		public final static String PACKAGE_REMOVED_FAIL = "com.tcl.appmarket2.intent.action.PACKAGE_REMOVED.FAIL";
	}
	
	/**
	 * @Fields APP_MSG : APP_MSG
	 */
	public static class APP_MSG {
		/**
		 * Codes run 0 to 6, each distinct; a new code should take an unused value so two messages
		 * never share one.
		 */
		public final static int APP_MSG_APP_NET_ERROR = 0;
		public final static int APP_MSG_APP_GET_IP_INFO_HUAN_END = 1;
		public final static int APP_MSG_APP_GET_IP_INFO_CHINAZ_END = 2;
		public final static int APP_MSG_APP_GET_IP_INFO_WIFI_END = 3;
		public final static int APP_MSG_APP_GET_IP_INFO_END = 4;
		public final static int APP_MSG_EDITTEXT_CHANGE_END = 5;
		public final static int APP_MSG_WIFI_LOCATION_ERROR = 6;
	}
	
	/**
	 * @Fields SILENCE : 接口路径与接口标识的配置类
	 */
	public static class SILENCE {
		/**
		 * @Fields INIT_URL : 初始化接口地址
		 */
		public final static String INIT_URL = "api/v1/appstore/sl/init";
		/**
		 * @Fields LIST_URL : 白名单配置接口地址
		 */
		public final static String LIST_URL = "api/v1/appstore/sl/list";
		/**
		 * @Fields APPDIST_URL : 下载接口地址
		 */
		public final static String APPDIST_URL = "api/v1/appstore/appdists/";
		/**
		 * @Fields APPDIST_DISTTYPE_URL : 下载接口地址
		 */
		public final static String APPDIST_DISTTYPE_URL = "api/v1/appstore/appdists/disttype/2";
		/**
		 * @Fields APPDIST_DISTTYPE_3_URL : 下载接口地址
		 */
		public final static String APPDIST_DISTTYPE_3_URL = "api/v1/appstore/appdists/disttype/3";
		/**
		 * @Fields APPDIST_DISTTYPE_4_URL : 下载接口地址
		 */
		public final static String APPDIST_DISTTYPE_4_URL = "api/v1/appstore/appdists/disttype/4";
		/**
		 * @Fields APPDIST_DISTTYPE_5_URL : 下载接口地址
		 */
		public final static String APPDIST_DISTTYPE_5_URL = "api/v1/appstore/appdists/disttype/5";
		/**
		 * @Fields APPDIST_DISTTYPE_6_URL : 下载接口地址
		 */
		public final static String APPDIST_DISTTYPE_6_URL = "api/v1/appstore/appdists/disttype/6";
		/**
		 * @Fields APPDIST_DISTTYPE_7_URL : 下载接口地址
		 */
		public final static String APPDIST_DISTTYPE_7_URL = "api/v1/appstore/appdists/disttype/7";
		/**
		 * @Fields APPDIST_DISTTYPE_8_URL : 下载接口地址
		 */
		public final static String APPDIST_DISTTYPE_8_URL = "api/v1/appstore/appdists/disttype/8";
		/**
		 * @Fields SILENCE_INIT : 接口启动广告标识符静默活动id接口
		 */
		public final static String SILENCE_INIT = "init";
		/**
		 * @Fields SILENCE_FIRSTINIT : 接口启动广告标识符静默活动id接口
		 */
		public final static String SILENCE_FIRSTINIT = "firstinit";
		/**
		 * @Fields SILENCE_LIST : 启动广告上接口标识白名单列表,分号分割的
		 */
		public final static String SILENCE_LIST = "list";
		/**
		 * @Fields SILENCE_DIST : 启动广告上接口标识静默活动id接口
		 */
		public final static String SILENCE_DIST = "dist";
		/**
		 * 广告C2S接口
		 */
		public static final String C2S_URL = "/api/v1/distinfos/c2s";
		/**
		 * @Fields DIST_URL : 启动广告上接口标识静默活动id接口
		 */
		public final static String DIST_URL = "/api/v1/distinit/";
		/**
		 * @Fields APP_KEEP : 保活接口名
		 */
		public static final String APP_KEEP = "appKeep";
		/**
		 * @Fields START_PLAYRECORD : 开始播放记录
		 */
		public static final String START_PLAYRECORD = "startPlayRecord";
		/**
		 * @Fields STOP_PLAYRECORD : 停止播放记录
		 */
		public static final String STOP_PLAYRECORD = "stopPlayRecord";

	}
	
	/**
	 * @Fields URL_TEST : 测试服地址
	 */
	public static class URL_TEST {
		//				腾讯
		public final static String TENCENT_TEST_URL = "http://203.0.113.30:8081/v1/monitors/video/tencent";
		//				模式2
		public final static String APPOPEN_TEST_URL = "http://203.0.113.30:8081/v1/monitors/appopen";
		//				基础url
		public final static String BASE_TEST_URL = "http://203.0.113.30/";
		//								保活
		public final static String KEEP_TEST_URL = "http://203.0.113.30:8081/v1/monitors/deviceKeep";

		/**
		 * Private; reachable only through getServerUrl, which returns it while SWITCH_OPEN_TEST is
		 * true.
		 */
		private final static String SERVER_URL_TEST = "http://203.0.113.10/a.gif";


	}
	
	/**
	 * Only SERVER_URL here is chosen through getServerUrl; this class switches none of the other
	 * online and test addresses.
	 */
	public static class URL_ONLINE {
		public final static String BASE_URL = "https://query.example/";
		public final static String DIST_URL = "https://download.example/";
		//				上报错误日志
		public final static String REPORT_ERROR = "https://tracking.example/v1/monitors/appdist/error";
		//				腾讯
		public final static String TENCENT_ONLINE_URL = "https://tracking.example/v1/monitors/video/tencent";
		//				模式2
		public final static String APPOPEN_ONLINE_URL = "https://tracking.example/v1/monitors/appopen";

		//				保活
		public final static String KEEP_URL = "https://tracking.example/v1/monitors/deviceKeep";

		/**
		 * Returned by getServerUrl only while SWITCH_OPEN_TEST is false.
		 */
		private final static String SERVER_URL = "http://203.0.113.20/a.gif";
		
		/**
		 * 默认的IP查询服务器地址
		 */
		public final static String TARGET_WEBSITE_HUAN = "http://geo.example/ipservice/jsonService.do";
	}
	
	/**
	 * @Fields HOST : 应用选定的服务器(scheme://host[:port]), 设置后 url() 把各地址指向它
	 */
	public static String HOST = null;

	/**
	 * The address on HOST when one is set, else as given: "https://query.example/api" becomes
	 * HOST + "/api".
	 */
	public static String url(String address) {
		return HOST == null ? address : address.replaceFirst("^\\w+://[^/]+", HOST);
	}

	/**
	 * 根据开关获取服务器URL
	 *
	 * @return
	 */
	public static String getServerUrl() {
		// SWITCH_OPEN_TEST is read on every call, so changing it at runtime affects later calls
		// only. It starts as true, so the test address is returned until it is set to false.
		return SWITCH.SWITCH_OPEN_TEST ? URL_TEST.SERVER_URL_TEST : URL_ONLINE.SERVER_URL;
	}
	
}
