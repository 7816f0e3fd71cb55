/*
 * Requests ads over HTTP through a single shared Volley queue, parses the JSON replies into Ad
 * beans, reports them to the caller's listener or callback, and fires the exposure URLs each reply
 * carries. Every public loader builds the same '^'-joined query with getActualRequestAddress,
 * sends it through addRequest, and passes the body to a matching parser that goes through
 * getRealResponse. Click and exposure URLs, show times and landing URLs are stored per lid in
 * ShareConfig for use after the reply is handled. Two paths also cache media files. loadAppStartAd
 * reconciles typed storage folders through DownloadControl, and loadBootAd copies or downloads
 * boot files through BootDownloadManager and records them in the database.
 */
package tv.huan.ad.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.huan.ad.bean.Ad;
import tv.huan.ad.bean.AdBootInfo;
import tv.huan.ad.bean.AdContentStyle;
import tv.huan.ad.bean.Constants;
import tv.huan.ad.bean.Content;
import tv.huan.ad.bean.Ext2Bean;
import tv.huan.ad.bean.Ldp;
import tv.huan.ad.bean.Pvtpm;
import tv.huan.ad.boot.download.BootDownloadInfo;
import tv.huan.ad.boot.download.BootDownloadManager;
import tv.huan.ad.boot.download.BootDownloadRunnable;
import tv.huan.ad.boot.download.CopyFileRunnable;
import tv.huan.ad.db.manager.AdDBManagerImpl;
import tv.huan.ad.download.service.DownloadControl;
import tv.huan.ad.sdk.HuanAD;
import tv.huan.ad.util.AppUtils;
import tv.huan.ad.util.CookieUtils;
import tv.huan.ad.util.FileUtils;
import tv.huan.ad.util.Futils;
import tv.huan.ad.util.Log;
import tv.huan.ad.util.ShareConfig;
import tv.huan.ad.util.StorageUtils;
import tv.huan.ad.util.UaUtils;
import tv.huan.ad.view.IAdContentLoad;

/**
 * Serves as the AdsHeaderListener of every AdsRequest it creates, so each request asks this object
 * for its cookies and user agent and hands back the cookies the server sets.
 */
public final class HuanAdsManager implements AdsHeaderListener {
    /**
     * Weak reference to the context given to the first getInstance call; getActivity reads it, and
     * the constructor immediately resolves it, so a collected context only affects getActivity.
     */
    private static WeakReference<Context> weakContext;
    /**
     * One queue built from the application context in the constructor; every ad request, exposure
     * ping and image load in this class goes through it.
     */
    private RequestQueue mRequestQueue;
    /**
     * Created lazily by addDownLoadTask on the first app-start file that has to be downloaded,
     * then reused for later tasks.
     */
    private DownloadControl mControl;
    private static final String TAG = "HuanAdsManager";
    /**
     * Rebuilt on every getActivity call from weakContext; nothing else in this class reads it.
     */
    private static WeakReference<Activity> activity;

    /**
     * Returns the first caller's context only when it is an Activity and has not been collected;
     * in every other case, including a cleared reference, the instanceof test fails and null is
     * returned.
     */
    public synchronized Activity getActivity() {
        Context c = weakContext.get();
        activity = new WeakReference<>(c instanceof Activity ? (Activity) c : null);
        return activity.get();
    }

    /**
     * Application context used for preferences, storage paths, the database, cookies and the user
     * agent, so none of that work holds on to the caller's Activity.
     */
    private Context context;


    /**
     * The caller's context must be non-null, because it is dereferenced at once to obtain the
     * application context for the fields and the queue.
     */
    private HuanAdsManager(Context context) {
        weakContext = new WeakReference<>(context);
        this.context = weakContext.get().getApplicationContext();
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(weakContext.get().getApplicationContext());
        }
    }

    /**
     * Lazily created single instance shared by all callers of getInstance.
     */
    private static HuanAdsManager huanAdsManager;

    /**
     * Guarded both by the synchronized method and by the inner check, so only one instance is ever
     * built; the context passed on later calls is ignored.
     */
    public static synchronized HuanAdsManager getInstance(Context context) {
        if (huanAdsManager == null) {
            synchronized (HuanAdsManager.class) {
                if (huanAdsManager == null) {
                    huanAdsManager = new HuanAdsManager(context);
                }
            }
        }
        return huanAdsManager;
    }

    /**
     * 功   能  添加请求队列
     *
     * @return void
     */
    private void addRequest(int method, String url,
                            Response.Listener<String> listener,
                            Response.ErrorListener errorListener, String lid) {
        // Every request is tagged with lid and has this manager as its header listener, which lets
        // AdsRequest attach stored cookies and the user agent. Volley runs it asynchronously and
        // by default delivers the listener callbacks on the main thread.
        AdsRequest stringRequest = new AdsRequest(method,
                url, listener, errorListener, lid);
        stringRequest.setAdsHeaderListener(this);
        mRequestQueue.add(stringRequest);
    }

    /**
     * 功   能  获取最新的广告请求地址
     *
     * @param lid
     * @param adt
     * @param fr,是否是开机引导页面,1代表是引导页面,0不是引导页面
     * @return String
     */
    private String getActualRequestAddress(String lid, String adt, String fr) {
        // 分辨率
        int resWidth = (int) AppUtils.getWindowInfo(context, AppUtils.WINDOW_WIDTH); // 宽
        int resHeight = (int) AppUtils.getWindowInfo(context, AppUtils.WINDOW_HEIGHT); // 高
        // Query fields are joined with '^' instead of '&'. For example, lid "L1", adt "x" and fr
        // "0" give "<api
        // url>?ao=1^l=L1^app=<package>^c1=...^fr=0^adt=x^ver=...^w=<width>^h=<height>^mn=V_29",
        // with the screen size measured through AppUtils at call time.
        String adress = Constants.getApiUrl() + "?ao=1" + "^l=" + lid + "^app="
                + AppUtils.getPackageName(context) + "^c1=" + Constants.C1
                + "^c2=" + Constants.C2 + "^ct=" + Constants.CT + "^fr=" + fr
                + "^adt=" + adt + "^ver=" + Constants.SERVER_VERSION + "^w="
                + resWidth + "^h=" + resHeight + "^mn=V_29";
        Log.i(TAG, "see the add get url-->" + adress);
        return adress;
    }

    /**
     * 功   能  加载广告
     *
     * @param lid
     * @param adt
     * @param requestAdsListener
     * @return void
     */
    public void loadAd(final String lid, final String adt,
                       final AdsListener requestAdsListener) {
        // Sent with fr "0". A body containing "error:" anywhere is reported as a failure; an empty
        // body is not filtered here and is left to parseObject, which reports parse problems
        // through parseJsonError.
        addRequest(Request.Method.GET, getActualRequestAddress(lid, adt, "0"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i(TAG, "请求成功->" + response);
                        if (response.contains("error:")) {
                            requestAdsListener.requestFail(response);
                        } else {

                            parseObject(response, lid, requestAdsListener);
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError arg0) {
                        Log.e(TAG, "请求错误-->" + arg0.getMessage());
                        requestAdsListener.requestFail(arg0.getMessage());
                    }
                }, lid);
    }

    /**
     * 功能 加载角标的广告
     *
     * @param lid
     * @param adt
     * @param requestAdsListener
     * @return void
     */
    public void loadCornerAd(final String lid, final String adt,
                             final AdsListener requestAdsListener) {
        // Same request as loadAd, but an empty body also counts as a failure, and successful
        // bodies go to parseCornerADObject, which also records click URLs.
        addRequest(Request.Method.GET, getActualRequestAddress(lid, adt, "0"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i(TAG, "请求成功->" + response);
                        if (TextUtils.isEmpty(response)
                                || response.contains("error:")) {
                            requestAdsListener.requestFail(response);
                        } else {

                            parseCornerADObject(response, lid,
                                    requestAdsListener);
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError arg0) {
                        Log.e(TAG, "请求错误-->" + arg0.getMessage());
                        requestAdsListener.requestFail(arg0.getMessage());
                    }
                }, lid);
    }

    /**
     * 功能 加载进入app的开机广告
     *
     * @param lid
     * @param adt
     * @param requestAdsListener
     * @return void
     */
    public void loadAppStartAd(final String lid, final String adt,
                               final AdsListener requestAdsListener) {
        // On an empty or "error:" body, the stored app start time is reset to 0 before the failure
        // is reported, so later start-up logic does not reuse the previous show time.
        addRequest(Request.Method.GET, getActualRequestAddress(lid, adt, "0"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i(TAG, "请求成功->" + response);
                        if (TextUtils.isEmpty(response)
                                || response.contains("error:")) {
                            Log.i(TAG, "设置清除物料标记->");
                            ShareConfig.getInstance(context)
                                    .setAppStartTime(0);
                            requestAdsListener.requestFail(response);
                        } else {

                            parseAppStartAD(response, lid, requestAdsListener);

                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError arg0) {
                        Log.e(TAG, "请求错误-->" + arg0.getMessage());
                        requestAdsListener.requestFail(arg0.getMessage());
                    }
                }, lid);
    }

    /**
     * Failures reach the callback as Exceptions carrying the response body or the Volley message;
     * successful bodies go to parseVideoObject.
     */
    public void loadVideoAd(final String lid, final String adt,
                            final AdsRequestCallBack callback) {
        addRequest(Request.Method.GET, getActualRequestAddress(lid, adt, "0"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i(TAG, "请求成功->" + response);
                        if (TextUtils.isEmpty(response)
                                || response.contains("error:")) {
                            callback.requestFail(new Exception(response));
                        } else {

                            parseVideoObject(response, lid, callback);
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError arg0) {
                        // Logs through android.util.Log directly, not through the project's Log
                        // wrapper used by the other loaders.
                        android.util.Log.i(TAG, "请求错误-->" + arg0.getMessage());
                        callback.requestFail(new Exception(arg0.getMessage()));
                    }
                }, lid);
    }

    /**
     * 功能 固定位广告
     *
     * @param lid
     * @param adt
     * @param callback
     * @return void
     */
    public void loadFixedClickAd(final String lid, final String adt,
                                 final AdsCallBack callback) {
        // Nothing is logged on success; a non-empty body without "error:" is parsed by
        // parseFixedClickObject.
        addRequest(Request.Method.GET, getActualRequestAddress(lid, adt, "0"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (TextUtils.isEmpty(response)
                                || response.contains("error:")) {
                            callback.requestFail(new Exception(response));
                        } else {

                            parseFixedClickObject(response, lid, callback);
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError arg0) {
                        android.util.Log.i(TAG, "请求错误-->" + arg0.getMessage());
                        callback.requestFail(new Exception(arg0.getMessage()));
                    }
                }, lid);
    }

    /**
     * 请求第三方广告
     *
     * @param lid
     * @param adt
     * @param callback
     */
    public void loadThirdAd(final String lid, final String adt, final AdsCallBack callback) {
        // The callback may be null here: failures are then dropped silently, and parseThirdObject
        // still sends the exposure URLs.
        addRequest(Request.Method.GET, getActualRequestAddress(lid, adt, "0"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (TextUtils.isEmpty(response)
                                || response.contains("error:")) {
                            if (callback != null) {
                                callback.requestFail(new Exception(response));
                            }
                        } else {

                            parseThirdObject(response, lid, callback);
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (callback != null) {
                            callback.requestFail(new Exception(error.getMessage()));
                        }
                    }
                }, lid);
    }

    /**
     * 功   能  加载开机广告
     *
     * @param lid
     * @param adt
     * @return void
     */
    public void loadBootAd(final String lid, final String adt) {
        // Uses fr "1" and takes no listener, so the result only shows in the files and database
        // records the boot path writes; network errors are only logged.
        addRequest(Request.Method.GET, getActualRequestAddress(lid, adt, "1"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i(TAG, "请求成功->" + response);


                        // Arguments are in the order (lid, response), which selects the
                        // two-argument overload that feeds the boot download path, not the
                        // listener-based parser.
                        parseObject(lid, response);
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError arg0) {
                        Log.e(TAG, "请求错误-->" + arg0.getMessage());
                    }
                }, lid);
    }

    /**
     * 功能 请求广告物料
     *
     * @param lid
     * @param adt
     * @param callback
     * @return void
     */
    public void getAdMaterial(final String lid, String adt, final IAdMaterialCallback callback) {
        // Also sends fr "1"; the rewritten raw JSON is handed to the callback by
        // parseMaterialObject instead of a parsed bean.
        addRequest(Request.Method.GET, getActualRequestAddress(lid, adt, "1"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (TextUtils.isEmpty(response)
                                || response.contains("error:")) {
                            callback.requestFail(new Exception(response));
                        } else {

                            parseMaterialObject(response, lid, callback);
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError arg0) {
                        android.util.Log.i(TAG, "请求错误-->" + arg0.getMessage());
                        callback.requestFail(new Exception(arg0.getMessage()));
                    }
                }, lid);
    }

    /**
     * 功能 解析视频广告
     *
     * @param response
     * @param lid
     * @param back
     * @return void
     */
    private void parseVideoObject(String response, final String lid, final AdsRequestCallBack back) {
        // Only the first content item is used. The outcome is reported first, and the exposure and
        // click bookkeeping below follow; any exception on the way is passed to requestFail.
        try {

            Ad ad = getRealResponse(response);
            if (ad != null) {
                if (ad.getContent() != null && ad.getContent().size() > 0) {
                    String adId = ad.getPid();
                    Content content = ad.getContent().get(0);
                    String type = content.getType();
                    String src = content.getSrc();
                    // 视频跳转json
                    final String videoClickJson = getVideoClickJson(adId, content);
                    if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(src)) {
                        // Only type "V" counts as success; for example, an image item with type
                        // "I" and a valid src still ends in requestFail.
                        if (type.equals("V")) {
                            back.requestSuccess(adId, src, videoClickJson);
                        } else {
                            back.requestFail(new Exception("huan_ad data is not video!!!"));
                        }
                    } else {
                        back.requestFail(new Exception("no ad data"));
                    }
                } else {
                    back.requestFail(new Exception());
                }
            } else {
                back.requestFail(new Exception());
            }
            // Runs whenever there is at least one content item, even when the callback was given a
            // failure because the type was not "V".
            if (ad != null && ad.getContent() != null && ad.getContent().size() > 0) {
                Content content = ad.getContent().get(0);
                final String pvmUrl = content.getPvm();
                Log.i(TAG, "欢网曝光地址->" + pvmUrl);
                if (!TextUtils.isEmpty(pvmUrl)) {
                    adsExposure(pvmUrl, lid);
                }
                // Each entry with a non-empty pvtpm string triggers its own exposure request,
                // tagged with the same lid as the main pvm request.
                List<Pvtpm> pvtpm = content.getPvtpm();
                for (Pvtpm pvtpmEntity : pvtpm) {
                    if (!pvtpmEntity.getPvtpm().equals("")) {
                        adsExposure(pvtpmEntity.getPvtpm(), lid);
                    }
                }
                /**保存广告点击**/
                String clickm = content.getClickm();
                if (!TextUtils.isEmpty(pvmUrl)){
                    ShareConfig.getInstance(context).setClickM(lid, clickm);
                }
                String clicktpm = content.getClicktpm();
                if(!TextUtils.isEmpty(pvmUrl)){
                    ShareConfig.getInstance(context).setClickTPM(lid, clicktpm);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "JSON字符串解析出错->" + e.getMessage());
            back.requestFail(e);
            e.printStackTrace();
        }
    }

    /**
     * 功能 解析固定位广告
     *
     * @param response
     * @param lid
     * @param back
     * @return void
     */
    private void parseFixedClickObject(String response, final String lid, final AdsCallBack back) {
        // Accepts only image content ("I"). It flattens the landing-page fields into a JSON string
        // for the callback, then sends exposures for the first content item.
        try {

            Ad ad = getRealResponse(response);
            if (ad == null) {
                back.requestFail(new Exception());
            } else {
                if (ad.getContent() != null && ad.getContent().size() > 0) {
                    String adId = ad.getPid();
                    Content content = ad.getContent().get(0);
                    String type = content.getType();

                    if (!TextUtils.isEmpty(type)) {
                        Map<String, String> map;
                        String json;
                        // The map is serialised by fastjson, giving for example
                        // {"adId":"p1","src":"...","url":"...",...}; HashMap does not fix the key
                        // order, and fields the server omits are written as null values or dropped
                        // by the serializer.
                        if (type.equals("I")) {
                            String src = content.getSrc();
                            // An item without ldp throws a NullPointerException on the next line,
                            // and the catch turns it into requestFail.
                            Ldp ldp = content.getLdp();
                            String url = ldp.getUrl();
                            String viewType = ldp.getViewtype();
                            String appid = ldp.getAppid();
                            String icon = ldp.getIcon();
                            String ldpType = ldp.getLdpType();
                            String packages = ldp.getPackage1();
                            String activity = ldp.getActivity();
                            String videoid = ldp.getVideoid();
                            String extend1 = ldp.getExtend1();
                            String extend2 = ldp.getExtend2();
                            String extend3 = ldp.getExtend3();
                            String opentype = ldp.getOpentype();
                            map = new HashMap<String, String>();
                            map.put("adId", adId);
                            map.put("src", src);
                            map.put("url", url);
                            map.put("viewType", viewType);
                            map.put("appid", appid);
                            map.put("ldpType", ldpType);
                            map.put("icon", icon);
                            map.put("packages", packages);
                            map.put("activity", activity);
                            map.put("videoid", videoid);
                            map.put("extend1", extend1);
                            map.put("extend2", extend2);
                            map.put("extend3", extend3);
                            map.put("opentype", opentype);
                            json = JSON.toJSONString(map);
                            Log.i(TAG, "HUAN_fixclick_json:->" + json);
                            // Always reported as AdContentStyle.IMG, with the item's show_time
                            // passed through unchanged.
                            back.requestSuccess(AdContentStyle.IMG, json, content.getShow_time());
                        } else {
                            back.requestFail(new Exception("no ad data"));
                        }
                    } else {
                        back.requestFail(new Exception("no ad data"));
                    }
                } else {
                    back.requestFail(new Exception());
                }
            }
            // The same exposure sequence as the video parser: pvm first if present, then every
            // non-empty third-party pvtpm URL.
            if (ad != null && ad.getContent() != null && ad.getContent().size() > 0) {
                Content content = ad.getContent().get(0);
                final String pvmUrl = content.getPvm();
                Log.i(TAG, "欢网曝光地址->" + pvmUrl);
                if (!TextUtils.isEmpty(pvmUrl)) {
                    adsExposure(pvmUrl, lid);
                }
                List<Pvtpm> pvtpm = content.getPvtpm();
                for (Pvtpm pvtpmEntity : pvtpm) {
                    if (!pvtpmEntity.getPvtpm().equals("")) {
                        adsExposure(pvtpmEntity.getPvtpm(), lid);
                    }
                }
                /**保存广告点击**/
                String clickm = content.getClickm();
                if (!TextUtils.isEmpty(pvmUrl)) {
                    ShareConfig.getInstance(context).setClickM(lid, clickm);
                }
                String clicktpm = content.getClicktpm();
                if (!TextUtils.isEmpty(pvmUrl)) {
                    ShareConfig.getInstance(context).setClickTPM(lid, clicktpm);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "JSON字符串解析出错->" + e.getMessage());
            back.requestFail(e);
            e.printStackTrace();
        }
    }

    /**
     * 功能 请求物料
     *
     * @param response
     * @param lid
     * @param callback
     * @return void
     */
    private void parseMaterialObject(String response, final String lid, final IAdMaterialCallback callback) {
        // Gives the caller the rewritten JSON text first, then parses it again only to send
        // exposures. For lid null or starting with "quanqiubo" or "huanwang", it stops after the
        // callback and sends no exposures.
        try {

            //不能删除，返回服务端的数据
            String result = response.replace("\"class\"", "\"class1\"")
                    .replace("\"package\"", "\"package1\"")
                    .replace("\"ldp\": \"\"", "\"ldp\": {}");
            // Success is delivered before any parsing, so the caller receives the text even if the
            // exposure parsing below throws.
            callback.requestSuccess(result);
            if (lid == null || lid.startsWith("quanqiubo") || lid.startsWith("huanwang")) {
                return;
            }

            //只是为了统计数据曝光
            com.alibaba.fastjson.JSONObject jsonContent = JSON.parseObject(result);
            com.alibaba.fastjson.JSONObject jsonObject = jsonContent.getJSONObject("ad");
            Ad ad = JSON.toJavaObject(jsonObject, Ad.class);
            if (ad != null) {
                if (ad.getContent() != null && ad.getContent().size() > 0) {
                    // Unlike the other parsers, this one sends exposures for every content item,
                    // not only the first.
                    for (int i = 0; i < ad.getContent().size(); i++) {
                        Content content = ad.getContent().get(i);
                        final String pvmUrl = content.getPvm();
                        if (!TextUtils.isEmpty(pvmUrl)) {
                            adsExposure(pvmUrl, lid);
                        }
                        List<Pvtpm> pvtpm = content.getPvtpm();
                        for (Pvtpm pvtpmEntity : pvtpm) {
                            if (!pvtpmEntity.getPvtpm().equals("")) {
                                adsExposure(pvtpmEntity.getPvtpm(), lid);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "JSON字符串解析出错->" + e.getMessage());
            callback.requestFail(e);
            e.printStackTrace();
        }
    }

    /**
     * 解析第三方广告
     *
     * @param response
     * @param lid
     * @param callback
     */
    private void parseThirdObject(String response, final String lid, final AdsCallBack callback) {
        // Reports the first content item by its type and sends its exposures. A null callback
        // skips only the reporting, and every failure path checks it for null.
        try {
            Ad ad = getRealResponse(response);
            if (ad == null) {
                if (callback != null) {
                    callback.requestFail(new Exception());
                }
            } else {
                if (ad.getContent() != null && ad.getContent().size() > 0) {

                    if (callback != null) {
                        Content content = ad.getContent().get(0);
                        String src = content.getSrc();

                        if (!TextUtils.isEmpty(src)) {

                            // Types map as I→IMG, V→VIDEO, A→AUDIO, T→TEXT, TI→TEXTANDIMG and
                            // G→GIF; any other type sends no callback at all, and a null type
                            // throws into the catch.
                            if (content.getType().equals("I")) {
                                /**第三方天气*/
                                if (ad.getPid().equals("tianqiyubao-tanchuang")) {
                                    String weatherContent = getWeatherContent(content);

                                    if (!TextUtils.isEmpty(weatherContent)) {
                                        callback.requestSuccess(AdContentStyle.IMG, weatherContent, content.getShow_time());
                                    } else {
                                        callback.requestFail(new Exception("no ad data"));
                                    }
                                } else {
                                    callback.requestSuccess(AdContentStyle.IMG, src, content.getShow_time());
                                }
                            } else if (content.getType().equals("V")) {
                                callback.requestSuccess(AdContentStyle.VIDEO, src, content.getShow_time());
                            } else if (content.getType().equals("A")) {
                                callback.requestSuccess(AdContentStyle.AUDIO, src, content.getShow_time());
                            } else if (content.getType().equals("T")) {
                                callback.requestSuccess(AdContentStyle.TEXT, src, content.getShow_time());
                            } else if (content.getType().equals("TI")) {
                                callback.requestSuccess(AdContentStyle.TEXTANDIMG, src, content.getShow_time());
                            } else if (content.getType().equals("G")) {
                                callback.requestSuccess(AdContentStyle.GIF, src, content.getShow_time());
                            }
                        } else {
                            callback.requestFail(new Exception("no ad data"));
                        }
                    }

                    /**统计*/
                    Content content = ad.getContent().get(0);
                    final String pvmUrl = content.getPvm();
                    if (!TextUtils.isEmpty(pvmUrl)) {
                        adsExposure(pvmUrl, lid);
                    }
                    List<Pvtpm> pvtpm = content.getPvtpm();
                    for (Pvtpm pvtpmEntity : pvtpm) {
                        if (!pvtpmEntity.getPvtpm().equals("")) {
                            adsExposure(pvtpmEntity.getPvtpm(), lid);
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.requestFail(new Exception());
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "JSON字符串解析出错->" + e.getMessage());

            if (callback != null) {
                callback.requestFail(e);
            }
            e.printStackTrace();
        }
    }

    /**
     * 功   能   解析欢网返回的数据
     *
     * @return void
     */
    @SuppressWarnings("deprecation")
    private void parseObject(String response, final String lid,
                             final AdsListener requestAdsListener) {
        // Used by loadAd. Parse errors, including those from the exposure loop, go to
        // parseJsonError, and only the first content item's URLs are pinged.
        try {

            Ad ad = getRealResponse(response);
            // Success is reported before the content check, once getRealResponse has
            // returned an ad.
            if (ad == null) {
                requestAdsListener.parseJsonError("no ad data");
                return;
            }
            requestAdsListener.requestSuccess(ad);
            if (ad.getContent() != null && ad.getContent().size() > 0) {
                final String pvmUrl = ad.getContent().get(0).getPvm();
                if (!TextUtils.isEmpty(pvmUrl)) {
                    adsExposure(pvmUrl, lid);
                }
                List<Pvtpm> pvtpm = ad.getContent().get(0).getPvtpm();
                for (Pvtpm pvtpmEntity : pvtpm) {
                    if (!pvtpmEntity.getPvtpm().equals("")) {
                        adsExposure(pvtpmEntity.getPvtpm(), lid);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "JSON字符串解析出错->" + e.getMessage());
            requestAdsListener.parseJsonError(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 解析角标广告返回
     *
     * @param response
     * @param lid
     * @param requestAdsListener
     */
    @SuppressWarnings("deprecation")
    private void parseCornerADObject(String response, final String lid,
                                     final AdsListener requestAdsListener) {
        // Reports success only when content is non-empty; an empty content list sends no callback
        // at all, and a null ad throws into the catch, which reports parseJsonError.
        try {

            Ad ad = getRealResponse(response);
            if (ad.getContent() != null && ad.getContent().size() > 0) {
                requestAdsListener.requestSuccess(ad);
                final String pvmUrl = ad.getContent().get(0).getPvm();
                if (!TextUtils.isEmpty(pvmUrl)) {
                    adsExposure(pvmUrl, lid);
                }
                List<Pvtpm> pvtpm = ad.getContent().get(0).getPvtpm();
                for (Pvtpm pvtpmEntity : pvtpm) {
                    if (!pvtpmEntity.getPvtpm().equals("")) {
                        adsExposure(pvtpmEntity.getPvtpm(), lid);
                    }
                }

                /**保存角标广告点击进入页面的广告**/
                String clickm = ad.getContent().get(0).getClickm();
                if (!TextUtils.isEmpty(pvmUrl)) {
                    ShareConfig.getInstance(context).setClickM(lid, clickm);
                }
                String clicktpm = ad.getContent().get(0).getClicktpm();
                if (!TextUtils.isEmpty(pvmUrl)) {
                    ShareConfig.getInstance(context).setClickTPM(lid, clicktpm);
                }

            }
        } catch (Exception e) {

            // Unlike the other parsers, this catch does not log the message; it only forwards it
            // and prints the stack trace.
            requestAdsListener.parseJsonError(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 解析开机广告 添加缓存处理  统一使用保存的广告文件
     *
     * @param response
     * @param lid
     * @param requestAdsListener
     */
    @SuppressWarnings("deprecation")
    private void parseAppStartAD(String response, final String lid,
                                 final AdsListener requestAdsListener) {
        // Reports the parsed ad first. For the first content item it then stores the show time,
        // app open time, ad type, landing URL and click URLs in ShareConfig, sends exposures, and
        // finally reconciles cached files with downLoadAd.
        try {

            Ad ad = getRealResponse(response);
            /**
             * 将解析的数据 回调到接入sdk的点
             */
            requestAdsListener.requestSuccess(ad);

            if (ad.getContent() != null && ad.getContent().size() > 0) {
                final Content content = ad.getContent().get(0);
                if (content != null) {
                    try {
                        // Only non-negative values are stored. For example, 5 is saved, while -1
                        // leaves the previous value (possibly the 0 written on a failed request)
                        // in place.
                        int showTime = content.getShow_time();
                        if (showTime >= 0) {
                            ShareConfig.getInstance(context).setAppStartTime(showTime);
                        }
                    } catch (Exception e) {
                        Log.e("tag", "get content 0 error=" + e.toString());
                    }


                }

                // Only an ext2 object that is present overwrites the stored app open time;
                // otherwise the earlier value stays.
                final Ext2Bean ext2 = content.getExt2();
                if (ext2 != null) {
                    ShareConfig.getInstance(context).setAppOpenTime(ext2.getAppOpenTime());
                }

                final String pvmUrl = content.getPvm();
                final String adType = content.getType();
                ShareConfig.getInstance(context).setAdType(lid, adType);

                /**保存跳转地址*/
                if (content.getLdp() != null) {
                    // Only ldpType "P" stores a URL; any other or empty type stores "" to clear a
                    // previous one, and a missing ldp leaves the stored value untouched.
                    String ldpType = content.getLdp().getLdpType();
                    String url = content.getLdp().getUrl();
                    if (!TextUtils.isEmpty(ldpType) && ldpType.equals("P")) {
                        ShareConfig.getInstance(context).setAdWebUrl(lid, url);
                    } else {
                        ShareConfig.getInstance(context).setAdWebUrl(lid, "");
                    }
                }

                /**
                 * 发送曝光
                 */
                if (!TextUtils.isEmpty(pvmUrl)) {
                    adsExposure(pvmUrl, lid);
                }
                /**
                 * 对第三方曝光链接进行请求
                 */
                if (content.getPvtpm() != null) {
                    // Stricter than the other parsers: null lists, null entries and empty strings
                    // are all skipped instead of dereferenced.
                    List<Pvtpm> pvtpms = content.getPvtpm();

                    if (pvtpms.size() > 0) {
                        for (Pvtpm pvtpm : pvtpms) {
                            if (pvtpm == null) {
                                continue;
                            } else {
                                if (!TextUtils.isEmpty(pvtpm.getPvtpm())) {
                                    adsExposure(pvtpm.getPvtpm(), lid);
                                }
                            }
                        }
                    }
                }

                /**保存广告点击*/
                String clickm = content.getClickm();
                if (!TextUtils.isEmpty(pvmUrl)) {
                    ShareConfig.getInstance(context).setClickM(lid, clickm);
                }
                String clicktpm = content.getClicktpm();
                if (!TextUtils.isEmpty(pvmUrl)) {
                    ShareConfig.getInstance(context).setClickTPM(lid, clicktpm);
                }

                // Runs after all preference writes, so a download error cannot stop the per-lid
                // settings from being saved.
                downLoadAd(ad, lid);

            }
        } catch (Exception e) {
            Log.e(TAG, "JSON字符串解析出错->" + e.getMessage());
            requestAdsListener.parseJsonError(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 判断是否要更新以及添加文件到下载列表中去
     *
     * @param
     */
    private void downLoadAd(Ad ad, String key) {
        // Builds one BootDownloadInfo per content item and compares their names with the files
        // already in the typed storage folders. Only missing files are queued on DownloadControl;
        // getUncontain also deletes local files the reply no longer lists. The key argument is not
        // used here.
        if (ad != null) {
            List<Content> content = ad.getContent();
            if (content != null && content.size() > 0) {
                /**获取所有服务器返回的文件*/
                List<BootDownloadInfo> list = new ArrayList<>();
                int size = content.size();
                for (int i = 0; i < size; i++) {
                    BootDownloadInfo bootDownloadInfo = new BootDownloadInfo();
                    Content c = content.get(i);
                    bootDownloadInfo.setDownloadUrl(c.getSrc());
                    bootDownloadInfo.setDownloadtype(c.getType());
                    bootDownloadInfo.setAd_md5(c.getMd5());
                    bootDownloadInfo.setAd_pid(ad.getPid());
                    list.add(bootDownloadInfo);
                }
                List<String> downName = getDownList(list);
                List<String> localName = getLocalList();
                /*去除需要获取下载的文件*/
                List<String> dName = getUncontain(downName, localName);
                if (dName != null && dName.size() > 0) {
                    // Each missing name is matched against every list entry, so two content items
                    // that share a file name both enqueue a task.
                    for (int i = 0; i < dName.size(); i++) {
                        for (int a = 0; a < list.size(); a++) {
                            if (dName.get(i).equals(list.get(a).getName())) {
                                String src = list.get(a).getDownloadUrl();
                                String name = list.get(a).getName();
                                String type = list.get(a).getDownloadtype();

                                // The target folder comes from StorageUtils.getDir for the item's
                                // type, so each file is saved in the same typed folder that
                                // getLocalList scans.
                                addDownLoadTask(src, name, StorageUtils.getDir(context, type));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 通过唯一标识加入到下载的队列里去，这样会防止重复下载的情况
     *
     * @param url
     */
    private void addDownLoadTask(String url, String fileName, String path) {
        if (mControl == null) {
            mControl = new DownloadControl(context);
        }
        mControl.addTask(url, fileName, path);
    }

    /**
     * Keeps the list's order and duplicates, one name per BootDownloadInfo.
     */
    private List<String> getDownList(List<BootDownloadInfo> list) {
        List<String> down = new ArrayList<>();
        for (int z = 0; z < list.size(); z++) {
            down.add(list.get(z).getName());
        }
        return down;
    }

    /**
     * Unions file names across all folders from Futils.getADType; folders that list as null are
     * skipped, and a name present in two folders appears twice.
     */
    private List<String> getLocalList() {
        List<String> local = new ArrayList<>();
        String[] type = Futils.getADType();
        for (int i = 0; i < type.length; i++) {
            List<String> l = StorageUtils.getDirFileNames(StorageUtils.getDir(context, type[i]));
            if (l != null) {
                local.addAll(l);
            }
        }
        return local;
    }

    /**
     * Deletes every file with exactly this name in any typed folder. The path is formed by plain
     * concatenation, so it relies on StorageUtils.getDir returning a path that ends with a
     * separator.
     */
    public void deleteLocalList(String local) {
        List<String> result = new ArrayList<>();
        String[] type = Futils.getADType();
        for (int i = 0; i < type.length; i++) {
            List<String> l = StorageUtils.getDirFileNames(StorageUtils.getDir(context, type[i]));
            if (l != null && l.size() > 0) {
                for (int a = 0; a < l.size(); a++) {
                    String file = l.get(a);
                    if (local.equals(file)) {
                        String path = StorageUtils.getDir(context, type[i]) + file;
                        Log.d(TAG, "huan_down_files_删除的文件路径是==>" + path);
                        boolean isDelete = FileUtils.deleteFile(path);
                        Log.d(TAG, "huan_down_files_是否删除成功==>" + isDelete);
                    }
                }
            }
        }
    }

    /**
     * 过滤下载列表里已经下载过的文件，本地已经下载的的移除
     *
     * @param src1
     * @param src2
     * @return 需要下载的文件名
     */
    public List<String> getUncontain(List<String> src1, List<String> src2) {
        // Returns the names in src1 that are missing from src2 and deletes, as a side effect, the
        // names in src2 missing from src1. Example: src1=[a,b] and src2=[b,c] return [a] and
        // delete c. Both scans are linear contains checks, so cost grows as size(src1)×size(src2).
        List<String> result = new ArrayList<>();
        /*把需要下载的文件，下载没下载成功的文件和需要删除的文件，已经无用的文件都删除掉*/
        for (String setting : src1) {
            if (!src2.contains(setting)) {
                Log.d(TAG, "huan_down_files_需要下载的文件是==>" + setting);
                result.add(setting);
            }
        }
        for (String local : src2) {
            if (!src1.contains(local)) {
                Log.d(TAG, "huan_down_files_需要删除的文件是==>" + local);
                deleteLocalList(local);
            }
        }
        return result;
    }

    /**
     * 功   能   解析欢网返回的数据
     *
     * @return void
     */
    private void parseObject(String lid, String response) {
        // Any body containing "error:" is dropped silently, while an empty body reaches
        // getRealResponse; all failures are only logged, because loadBootAd has no listener.
        try {
            if (!TextUtils.isEmpty(response) && response.contains("error:"))
                return;
            Ad ad = getRealResponse(response);
            // 保存开机广告信息
            downBootAdInfoByMd5(ad, lid);

        } catch (Exception e) {
            Log.e(TAG, "JSON字符串解析出错->" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * @param ad
     * @param key 标记开机广告
     * @return boolean
     */
    private boolean saveAdInfo(Ad ad, String key) {
        // File names are the text after the last '/', so "a/b/c.mp4" gives "c.mp4" and a src with
        // no '/' is kept whole. Returns false only when the ad or its content is missing;
        // otherwise it returns saveInfoToDB's result.
        boolean flag = false;
        if (ad != null) {
            List<Content> content = ad.getContent();
            if (content != null && content.size() > 0) {
                List<AdBootInfo> list = new ArrayList<>();
                for (int i = 0; i < content.size(); i++) {
                    AdBootInfo bootInfo = new AdBootInfo();
                    bootInfo.setAd_url(content.get(i).getSrc());
                    bootInfo.setPvm(content.get(i).getPvm());
                    bootInfo.setPvtpm(arraysToString(content.get(i).getPvtpm()));
                    bootInfo.setFile_name(content.get(i).getSrc().substring(content.get(i).getSrc().lastIndexOf('/') + 1));
                    bootInfo.setAd_type(content.get(i).getType());
                    bootInfo.setAd_title(ad.getPid());
                    bootInfo.setCookie_key(key);
                    list.add(bootInfo);
                }
                flag = saveInfoToDB(list);
            }
        }
        return flag;
    }

    /**
     * Replaces every stored boot record with the new list; it returns true even when the list is
     * null and nothing is written.
     */
    private boolean saveInfoToDB(List<AdBootInfo> list) {
        if (list != null) {
            AdDBManagerImpl.getInstance(context).removeAllBootAdInfo();
            AdDBManagerImpl.getInstance(context).saveListBootAdInfo(list);
        }
        return true;
    }

    /**
     * Concatenates with a trailing ';', so [u1, u2] gives "u1;u2;", and a null or empty list gives
     * "".
     */
    private String arraysToString(List<Pvtpm> list) {
        String result = "";
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                result += list.get(i).getPvtpm() + ";";
            }
        }
        return result;
    }

    //----------------------------------md5 md5 md5------------------------------------
    private void downBootAdInfoByMd5(Ad ad, String key) {

        // Prunes the boot folder first, then builds one BootDownloadInfo per content item and
        // copies or downloads only when isNeedDownLoadByMd5 says so. The decision rests on files
        // existing; md5 values are only carried along in each BootDownloadInfo.
        if (ad != null) {
            List<Content> content = ad.getContent();
            if (content != null && content.size() > 0) {
                // Called for its deletions only; the folder name it returns is not used here.
                getBootTargetFileNameAndDeletError(FileUtils.getDir(context));

                List<BootDownloadInfo> list = new ArrayList<>();
                int size = content.size();
                for (int i = 0; i < size; i++) {
                    BootDownloadInfo bootDownloadInfo = new BootDownloadInfo();
                    Content c = content.get(i);
                    bootDownloadInfo.setDownloadUrl(c.getSrc());
                    bootDownloadInfo.setDownloadtype(c.getType());
                    bootDownloadInfo.setAd_md5(c.getMd5());
                    bootDownloadInfo.setAd_pid(ad.getPid());
                    list.add(bootDownloadInfo);
                }
                if (isNeedDownLoadByMd5(list)) {
                    copyExistAndDownFile(list, ad, key);
                }
            }
        }
    }

    /**
     * Returns true when the boot folder has no non-temp entry or any item's file is missing, and
     * false for a null or empty list.
     */
    private boolean isNeedDownLoadByMd5(List<BootDownloadInfo> list) {
        if (list != null && list.size() > 0) {

            String targetPid = getBootTargetFileName(FileUtils.getDir(context));
            // 本地没有物料的时候
            if (targetPid.equals("")) {
                return true;
            } else {
                for (int i = 0; i < list.size(); i++) {
                    if (!isExitDownFile(list.get(i))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Prunes the boot root. With more than two entries all are deleted; otherwise only the first
     * entry ending in "_temp" is removed. Examples: [p1, p1_temp] deletes p1_temp and returns
     * "p1"; [p1, p2, p3] deletes all three and returns ""; [p1, p2] returns "" because two entries
     * remain.
     */
    private String getBootTargetFileNameAndDeletError(String root) {
        List<String> files = new ArrayList<>();
        File folder = new File(root);
        if (!folder.exists()) {
            //不存在文件夹
        } else {
            //存在文件夹
            if (!folder.isDirectory()) {
                //不是文件夹
            } else {
                //存在文件夹
                if (folder.listFiles() != null && folder.listFiles().length > 0) {
                    File[] temp = folder.listFiles();
                    for (File aTemp : temp) {
                        files.add(aTemp.getAbsolutePath());
                    }
                    // 超过两个时全部删除，否则删除临时文件夹
                    int size = files.size();
                    if (size > 2) {
                        for (int i = 0; i < size; i++) {
                            FileUtils.deleteDirectory(files.get(i));
                        }
                    } else {
                        for (int i = 0; i < size; i++) {
                            if (files.get(i).endsWith("_temp")) {
                                FileUtils.deleteDirectory(files.get(i));
                                // Removing the deleted entry keeps the list in step with the disk
                                // for the count checks below, and the break stops after the first
                                // temp folder.
                                files.remove(i);
                                break;
                            }
                        }
                        if (files == null || files.size() == 0) {
                            return "";
                        } else if (files.size() == 1) {
                            return files.get(0).substring(files.get(0).lastIndexOf('/') + 1);
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * Returns the first name not ending in "_temp", or "" when the folder is missing, not a
     * directory, empty or holds only temp entries. File.listFiles gives no guaranteed order, so
     * with several candidates the pick is arbitrary.
     */
    private String getBootTargetFileName(String root) {
        List<String> files = new ArrayList<>();
        File folder = new File(root);
        if (!folder.exists()) {
            //不存在文件夹
        } else {
            if (!folder.isDirectory()) {
                return "";
            } else {
                if (folder.listFiles() != null && folder.listFiles().length > 0) {
                    File[] temp = folder.listFiles();
                    for (File aTemp : temp) {
                        files.add(aTemp.getName());
                    }
                    // 返回第一个非临时文件名
                    int size = files.size();
                    for (int i = 0; i < size; i++) {
                        if (!files.get(i).endsWith("_temp")) {
                            return files.get(i);
                        }
                    }
                }
            }
        }
        return "";
    }


    /**
     * Checks <boot root>/<pid>/<type subfolder>/<name>, the non-temp location that
     * copyExistAndDownFile copies from.
     */
    private boolean isExitDownFile(BootDownloadInfo bootDownloadInfo) {

        String path = getDir(bootDownloadInfo, false) + "/" + bootDownloadInfo.getName();
        File file = new File(path);
        Log.d(TAG, "see the file name==" + path + "=the file is exist=" + file.exists());
        return file.exists();
    }

    /**
     * The temp variant adds "_temp" to the pid folder. Types other than the image, sound and video
     * constants fall back to path_other, and a null type throws.
     */
    private String getDir(BootDownloadInfo bootDownloadInfo, boolean isTemp) {
        String pid = "";
        if (isTemp) {
            pid = FileUtils.getDir(context) + "/" + bootDownloadInfo.getAd_pid() + "_temp/";
        } else {
            pid = FileUtils.getDir(context) + "/" + bootDownloadInfo.getAd_pid() + "/";
        }
        if (bootDownloadInfo.getDownloadtype().equals(BootDownloadRunnable.AD_IMAGE)) {
            return pid + BootDownloadRunnable.path_image;
        } else if (bootDownloadInfo.getDownloadtype().equals(BootDownloadRunnable.AD_SOUND)) {
            return pid + BootDownloadRunnable.path_sound;
        } else if (bootDownloadInfo.getDownloadtype().equals(BootDownloadRunnable.AD_VIDEO)) {
            return pid + BootDownloadRunnable.path_video;
        } else {
            return pid + BootDownloadRunnable.path_other;
        }
    }


    /**
     * Hands the ad to BootDownloadManager, then either keeps the current files and only rewrites
     * the database, or queues one task per item. Items already on disk are copied into the
     * pid_temp folder, and missing ones are downloaded.
     */
    private void copyExistAndDownFile(List<BootDownloadInfo> list, Ad ad, String key) {
        if (list != null && list.size() > 0) {
            // 拿到开机广告实体类
            BootDownloadManager.getInstance(context).setAD(ad);
            // 找到需要下载的文件
            boolean isDownLoad = false;
            for (int i = 0; i < list.size(); i++) {
                if (!isExitDownFile(list.get(i))) {
                    isDownLoad = true;
                    break;
                }
            }
            /*从HuanAD类里获取上次保存的开屏广告物料的本地地址，
            如果没有需要更新的并且之前保存的物料路径不为空，
            并且之前保存的数量等于当前保存的数量，就不用去下载更新物料*/
            if (!isDownLoad && HuanAD.getInstance().getInnerPath(context) != null
                    && HuanAD.getInstance().getInnerPath(context).length == list.size()) {
                Log.d(TAG, "广告物料不需要更新下载!");
                // 保存开机广告信息
                saveAdInfo(ad, key);
                return;
            }
            Log.d(TAG, "物料更新中!");
            for (int i = 0; i < list.size(); i++) {

                if (isExitDownFile(list.get(i))) {
                    boolean isFirstADPos;
                    /*第一个物料标记为首个广告位*/
                    if (i == 0) {
                        isFirstADPos = true;
                    } else {
                        isFirstADPos = false;
                    }
                    // Copies from <root>/<pid>/<subfolder>/<name> to the same name under
                    // <root>/<pid>_temp/<subfolder>, with the temp subfolder also passed as the
                    // target directory.
                    copyBootAD(getDir(list.get(i), false) + "/" + list.get(i).getName(), getDir
                            (list.get(i), true) + "/" + list.get(i).getName(), list.get(i).getAd_pid()
                            , getDir(list.get(i), true), isFirstADPos, key);
                } else {
                    Log.d(TAG, "广告物料需要下载! cookiekey==" + key);
                    boolean isFirstADPos;
                    if (i == 0) {
                        isFirstADPos = true;
                    } else {
                        isFirstADPos = false;
                    }
                    /*下载更新物料*/
                    downLoadBootAD(list.get(i), isFirstADPos, key);

                }
            }
        }
    }

    /**
     * 下载开机广告
     *
     * @param bootDownloadInfo 下载对象
     */
    private void downLoadBootAD(BootDownloadInfo bootDownloadInfo, boolean isFirstADPos, String cookiekey) {
        // Each runnable reports through BootDownloadManager.mHandler and carries the cookie key.
        // The manager's pid is set before every addTask, and every item from one reply carries the
        // same pid, taken from ad.getPid().
        if (bootDownloadInfo != null) {
            Log.d(TAG, "huanads downLoadBootAD bootDownloadInfo:" + bootDownloadInfo.toString());
            BootDownloadRunnable download_runnable = new BootDownloadRunnable(context, bootDownloadInfo, BootDownloadManager.mHandler, cookiekey);
            BootDownloadManager.getInstance(context).setAD_Pid(bootDownloadInfo.getAd_pid());
            BootDownloadManager.getInstance(context).addTask(download_runnable, isFirstADPos);
        } else {
            Log.d(TAG, "huanads downLoadBootAD bootDownloadInfo is null");
        }
    }


    /**
     * 复制文件
     *
     * @param localPathName 本地地址
     * @param newPathName   新地址
     */
    private void copyBootAD(String localPathName,
                            String newPathName, String pid, String dir, boolean isFirstADPos, String key) {
        // Built like a download task so copies and downloads go through the same
        // BootDownloadManager queue and handler, with the first item flagged the same way.
        CopyFileRunnable download_runnable = new CopyFileRunnable(context, BootDownloadManager.mHandler, localPathName, newPathName, dir, key);
        BootDownloadManager.getInstance(context).setAD_Pid(pid);
        BootDownloadManager.getInstance(context).addTask(download_runnable, isFirstADPos);
    }

    /**
     * 功   能  发送广告曝光   请求
     *
     * @param pvmUrl
     * @param lid
     * @return void
     */
    public void adsExposure(String pvmUrl, final String lid) {

        // An empty lid means no request at all; otherwise the URL is sent as-is, the reply body is
        // ignored and errors are only logged.
        if (TextUtils.isEmpty(lid)) {

            return;
        }
        // Sent as given: HuanAD.exposureAd adds the a.gif/x.gif/r.gif parameters itself.
        String url = pvmUrl;
        addRequest(Request.Method.GET, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String arg0) {
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                Log.e(TAG, "exposure error-->" + arg0.toString());
            }
        }, lid);
    }

    /**
     * Same request as adsExposure, but the skip and both outcomes are logged at debug level.
     */
    public void adsErrorExposure(String pvmUrl, final String lid) {

        if (TextUtils.isEmpty(lid)) {
            Log.d(TAG, "exposuer error because key is null");
            return;
        }
        addRequest(Request.Method.GET, pvmUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String arg0) {
                Log.d(TAG, "exposure ok");
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                Log.d(TAG, "exposure error-->" + arg0.toString());
            }
        }, lid);
    }

    /***
     * 功   能  当前不取消任何请求
     *
     * @return void
     */
    public void cancelAll() {
        if (mRequestQueue != null) {
        }
    }

    /**
     * 功能 视频广告点击跳转json
     *
     * @param adId
     * @param content
     * @return java.lang.String
     */
    public String getVideoClickJson(String adId, Content content) {
        // Reads the ldp fields without a null check and, unlike the fixed-click map, omits src and
        // the extend fields. Example output: {"adId":"p1","url":"...","ldpType":"...",...},
        // serialised by fastjson.
        Ldp ldp = content.getLdp();
        String url = ldp.getUrl();
        String viewType = ldp.getViewtype();
        String appid = ldp.getAppid();
        String icon = ldp.getIcon();
        String ldpType = ldp.getLdpType();
        String packages = ldp.getPackage1();
        String activity = ldp.getActivity();
        String videoid = ldp.getVideoid();
        String opentype = ldp.getOpentype();

        Map<String, String> map = new HashMap<String, String>();
        map.put("adId", adId);
        map.put("url", url);
        map.put("viewType", viewType);
        map.put("appid", appid);
        map.put("ldpType", ldpType);
        map.put("icon", icon);
        map.put("packages", packages);
        map.put("activity", activity);
        map.put("videoid", videoid);
        map.put("opentype", opentype);

        String json = JSON.toJSONString(map);
        Log.i(TAG, "HUAN_click_json:->" + json);
        return json;
    }

    /**
     * 解析天气
     *
     * @param content
     */
    private String getWeatherContent(Content content) {
        // Builds a JSON object with cornersrc (the item src), mainsrc (the ldp URL), clickm with a
        // suffix appended, and clicktpm as an array, so the caller receives one self-contained
        // string for this item.
        String packageName = AppUtils.getPackageName(context);
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("cornersrc", content.getSrc());

        if (content.getLdp() != null) {
            jsonObject.put("mainsrc", content.getLdp().getUrl());
        }
        String clickm = content.getClickm();
        if (!TextUtils.isEmpty(clickm)) {
            // The one-argument URLEncoder.encode uses the platform default charset; for package
            // "com.x" the suffix becomes "%5Emzid%3D%5Er%3Dcom.x".
            String encode = URLEncoder.encode("^mzid=^r=" + packageName);
            jsonObject.put("clickm", clickm + encode);
        }
        String clicktpm = content.getClicktpm();
        if (!TextUtils.isEmpty(clicktpm)) {
            // String.split drops trailing empty strings, so "a;b;" gives ["a","b"].
            String[] split = clicktpm.split(";");
            int length = split.length;
            com.alibaba.fastjson.JSONArray jsonArray = new com.alibaba.fastjson.JSONArray();
            for (int i = 0; i < length; i++) {
                jsonArray.add(split[i]);
            }
            jsonObject.put("clicktpm", jsonArray);
        }
        return jsonObject.toString();
    }


    /**
     * 功   能  获取真实请求的内容
     *
     * @param response
     * @return Ad
     */
    private Ad getRealResponse(String response) {
        // The replacements apply to the whole text, so a quoted value that reads exactly "class"
        // or "package" is renamed too, not only keys. Only the object under the top-level "ad" key
        // is bound to Ad.
        String newMsg = response.replace("\"class\"", "\"class1\"")
                .replace("\"package\"", "\"package1\"")
                .replace("\"ldp\": \"\"", "\"ldp\": {}");
        Log.i(TAG, "newMsg: " + newMsg);

        com.alibaba.fastjson.JSONObject jsonContent = JSON.parseObject(newMsg);
        com.alibaba.fastjson.JSONObject jsonObject = jsonContent
                .getJSONObject("ad");
        Ad ad = JSON.toJavaObject(jsonObject, Ad.class);
        return ad;
    }

    public interface OnVideoCompletionListener {
        void onCompletion();
    }

    /**
     * Called by AdsRequest with cookies returned by the server; they are stored per URL through
     * CookieUtils.
     */
    @Override
    public void saveCookies(String url, String cookies) {
        // 保存Cookie到本地
        CookieUtils.saveCookie(context, url, cookies);
    }

    /**
     * Called by AdsRequest before sending; CookieUtils combines the cookies stored for this URL
     * into one header value.
     */
    @Override
    public String getCookies(String url) {
        // 从本地获取Coopkie,拼装成字符串传给服务器
        String realCookie = CookieUtils.combineCookie(context, url);
        return realCookie;
    }

    /**
     * The user agent is built from the application context by UaUtils each time a request asks for
     * it.
     */
    @Override
    public String getUserAgent() {
        // 获取请求头信息
        return UaUtils.combinationUA(context);
    }

    /**
     * 功能 加载图片
     *
     * @param url
     * @param image
     * @param loadListener
     * @return void
     */
    public void loadImg(String url, final ImageView image,
                        final IAdContentLoad loadListener) {

        // A new ImageLoader with its own new BitmapCache is created on every call, on the shared
        // request queue.
        ImageLoader mImageLoader = new ImageLoader(mRequestQueue,
                new BitmapCache());

        if (image == null) {
            return;
        }
        // Volley's ImageListener may first receive an immediate response with no bitmap while the
        // fetch is pending, so the null check ignores that call and reports success only once a
        // bitmap is set.
        mImageLoader.get(url, new ImageLoader.ImageListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                if (loadListener != null) {
                    loadListener.loadFailed();
                }
            }

            @Override
            public void onResponse(ImageLoader.ImageContainer arg0,
                                   boolean arg1) {
                if (arg0.getBitmap() != null) {
                    image.setImageBitmap(arg0.getBitmap());
                    if (loadListener != null) {
                        loadListener.loadSuccess();
                    }
                }
            }
        });

    }
}
