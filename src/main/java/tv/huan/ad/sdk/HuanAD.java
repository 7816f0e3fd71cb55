/*
 * Provides a process-wide singleton that host apps call to store device and request parameters in
 * the static Constants fields and to request ads of several kinds through HuanAdsManager. Boot-ad
 * methods read the boot ad rows from AdDBManagerImpl, pick a cache directory from the first row's
 * ad type, and list the files in it. When cached material exists, impressions are either reported
 * at once (each row's pvm and its semicolon-separated pvtpm URLs, then the stored history) or
 * copied into upload rows for a later attempt. getGeneralAd and getAdvertisingContent limit
 * requests per lid using a timestamp kept in ShareConfig.
 */
package tv.huan.ad.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import tv.huan.ad.bean.AdBootInfo;
import tv.huan.ad.bean.AdUploadInfo;
import tv.huan.ad.bean.Constants;
import tv.huan.ad.bean.WeatherClickBean;
import tv.huan.ad.boot.download.BootDownloadRunnable;
import tv.huan.ad.db.manager.AdDBManagerImpl;
import tv.huan.ad.net.AdsCallBack;
import tv.huan.ad.net.AdsRequestCallBack;
import tv.huan.ad.net.HuanAdsManager;
import tv.huan.ad.net.IAdMaterialCallback;
import tv.huan.ad.util.AppUtils;
import tv.huan.ad.util.FileUtils;
import tv.huan.ad.util.Log;
import tv.huan.ad.util.NetworkUtil;
import tv.huan.ad.util.ShareConfig;
import tv.huan.ad.util.StorageUtils;
import tv.huan.ad.util.StringUtils;
import tv.huan.ad.view.AdCornerView;
import tv.huan.ad.view.AdView;
import tv.huan.ad.view.AdWelcomeView;
import tv.huan.ad.view.AppStartADListener;
import tv.huan.ad.view.CornerADListener;
import tv.huan.ad.view.ViewListener;

public class HuanAD {

    private static final String TAG = "HuanAD";
    /**
     * Written by refreshBootAd, getAppStartADView and getAdvertisingContent; each call replaces
     * the reference left by the previous one.
     */
    private WeakReference<Context> weakContext;
    private static HuanAD instance = null;

    private HuanAD() {
    }

    /**
     * The second null check inside the lock stops two threads that both saw null on first use from
     * each building an instance.
     */
    public static HuanAD getInstance() {
        if (instance == null) {
            synchronized (HuanAD.class) {
                {
                    if (instance == null) {
                        instance = new HuanAD();
                    }
                }
            }
        }
        return instance;
    }
    /**
     * A null context returns silently with no callback. Any exception from the manager is logged
     * and swallowed, so callers cannot see whether the boot-ad load was started.
     */
    public void refreshBootAd(Context context,String lid) {
        if (null == context){
            return;
        }
        try {
            weakContext = new WeakReference<Context>(context);
            Log.d(TAG,"开机广告检测开始!!!");
            HuanAdsManager.getInstance(weakContext.get()).loadBootAd(lid,"Boot");
        } catch (Exception e){
            Log.d(TAG,e.toString());
        }
    }

    /**
     * Returns the absolute paths of the cached boot files, or null when there are none or an
     * exception occurs. If files exist, true reports impressions now and false only stores them.
     * For example, with true and no network, getUploadBootAdInfo still falls back to saving them.
     */
    public String[] getBootAdPath(Context context,boolean BooTimePeriod) {
        try {
            Log.d(TAG,"读取开机广告物料的位置");
            String bootAdType = getBootAdType(context);
            // 读取本地开机物料的路径地址
            String path = getDir(bootAdType,context);
            String[] bootPath = getBootFileNames(path);
            // 判断文件的路径不为空代表有广告物料缓存到本地了。需要将之前缓存的内容上报一下
            if (bootPath != null && bootPath.length > 0){
                if (BooTimePeriod){
                    // 判断是否网络连接良好，如果良好进行历史信息的上报
                    getUploadBootAdInfo(context);
                }else {
                    // 将信息存储到本地等待下次上报
                    saveAdUploadInfo(context);
                }
                return bootPath;
            }
        } catch (Exception e){
            Log.d(TAG,e.toString());
        }
        return null;
    }

    /**
     * Reports in a fixed order: current third-party URLs, then current pvm URLs, then the stored
     * history, which upLoadHistoryAdInfo deletes only after sending. Without network, the current
     * rows are saved so a later online call sends them as history.
     */
    public void getUploadBootAdInfo(Context context) {
        try {
            if (AppUtils.isNetworkAvailable(context)){
                Log.d(TAG,"see 上报当次信息");
                // 曝光当次第三方监测地址
                expourePvtpm(context);
                // 曝光当次的pvm地址
                expourePvm(context);
                // 上报本地缓存的数据
                upLoadHistoryAdInfo(context);
            }else {
                Log.d(TAG,"由于网络原因，此次上报需要先存储到本地数据库中，当下次网络连接好后再上报！！！！");
                // 存储未曝光的数据
                saveAdUploadInfo(context);
            }
        } catch (Exception e){
            Log.d(TAG,e.toString());
        }
    }

    

    /**
     * Only the first boot row's type counts. A null context, an empty table, a null type or a
     * failing query all give "", so getDir never receives null.
     */
    public String getBootAdType(Context context){
        String bootType = "";
        if (context == null){
            return bootType;
        }
        try {
            List<AdBootInfo> bootInfos = AdDBManagerImpl.getInstance(context).getListBootAdInfo();
            if (bootInfos != null && bootInfos.size() > 0){
                // 读取开机广告的素材类型
                bootType = bootInfos.get(0).getAd_type();
            }
            if (bootType == null){
                bootType = "";
            }
        } catch (Exception e){
            Log.d(TAG,e.toString());
            return bootType;
        }
        return bootType;
    }

    /**
     * The path is the base from FileUtils.getDir, then "/huan_ad/", then a per-type subfolder. An
     * empty or unknown type falls through to path_other. An exception gives "", which
     * getBootFileNames then checks like any other path.
     */
    private String getDir(String bootType,Context context){
        try {
            String path = FileUtils.getDir(context);
            path += "/huan_ad/";
            if (bootType.equals(BootDownloadRunnable.AD_IMAGE)){
                path += BootDownloadRunnable.path_image;
            }else if (bootType.equals(BootDownloadRunnable.AD_SOUND)){
                path += BootDownloadRunnable.path_sound;
            }else if (bootType.equals(BootDownloadRunnable.AD_VIDEO)){
                path += BootDownloadRunnable.path_video;
            }else {
                path += BootDownloadRunnable.path_other;
            }
            return path;
        } catch (Exception e){
            Log.d(TAG,e.toString());
            return "";
        }
    }

    /**
     * 获取缓存物料
     */
    private String[] getBootFileNames(String bootPath){
        // Returns null for a missing path, a non-directory, an empty directory or any exception.
        // Otherwise it returns one absolute path per entry directly inside the folder, in
        // listFiles order. Subdirectories are included but not searched, so a folder with two
        // files gives two paths.
        Log.d(TAG,"see the getBootFileNames=src="+bootPath);
        try {
            File file = new File(bootPath);
            if (file.exists()) {
                if (file.isDirectory()) {
                    Log.d(TAG,"see the getBootFileNames=is files length=="+file.listFiles().length);
                    if (file.listFiles().length > 0){
                        String[] filenames = new String[file.listFiles().length];
                        int i = 0;
                        for (File temp: file.listFiles())
                        {
                            filenames[i] = temp.getAbsolutePath();
                            Log.d(TAG,"see the filenames=src==i="+i+"=="+filenames[i]);
                            i++;
                        }
                        return filenames;
                    } else {
                        return null;
                    }
                }
            }
        } catch (Exception e){
            Log.d(TAG,e.toString());
        }
        return null;
    }

    /**
     * Each row's pvtpm may hold several URLs joined by ';'. For example, "u1;u2" gives two
     * exposureAd calls with that row's cookie. String.split drops trailing empty parts, so "u1;"
     * gives one call, while "" gives one empty URL that exposureAd passes through unchanged.
     */
    private void expourePvtpm(Context context) {
        try {
            List<AdBootInfo> bootInfos = AdDBManagerImpl.getInstance(context).getListBootAdInfo();
            if (bootInfos != null && bootInfos.size() > 0){
                for (int i = 0; i < bootInfos.size(); i++){
                    String pvtpm = bootInfos.get(i).getPvtpm();
                    // A null pvtpm gives no third-party reports for that row.
                    String[] pvtpms = pvtpm == null ? new String[0] : pvtpm.split(";");
                    for (int j = 0; j < pvtpms.length; j++){
                        exposureAd(context, bootInfos.get(i).getCookie_key(),pvtpms[j]);
                    }
                }
            }
        } catch (Exception e){
            Log.d(TAG,e.toString());
        }
    }

    /**
     * Sends one pvm per boot row with that row's cookie. A null or empty pvm is still passed on,
     * because exposureAd only skips the suffix step for such values.
     */
    private void expourePvm(Context context) {
        try {
            List<AdBootInfo> bootInfos = AdDBManagerImpl.getInstance(context).getListBootAdInfo();
            if (bootInfos != null && bootInfos.size() > 0){
                for (int i = 0; i < bootInfos.size(); i++){
                    String pvm = bootInfos.get(i).getPvm();
                    exposureAd(context, bootInfos.get(i).getCookie_key(),pvm);
                }
            }
        } catch (Exception e){
            Log.d(TAG,e.toString());
        }
    }

    /**
     * Copies pvm, pvtpm, title and cookie from each boot row into a new upload row and saves them
     * in one batch, only when at least one row exists. Exceptions are not caught here, so they
     * reach the caller; both callers log and swallow them.
     */
    private void saveAdUploadInfo(Context context) {
        List<AdUploadInfo> list = new ArrayList<>();
        List<AdBootInfo> bootInfos = AdDBManagerImpl.getInstance(context).getListBootAdInfo();
        if (bootInfos != null && bootInfos.size() > 0){
            for (int i = 0; i < bootInfos.size(); i++){
                AdUploadInfo info = new AdUploadInfo();
                AdBootInfo bootInfo = bootInfos.get(i);
                info.setPvm(bootInfo.getPvm());
                info.setPvtpm(bootInfo.getPvtpm());
                info.setAd_title(bootInfo.getAd_title());
                info.setAd_cookie(bootInfo.getCookie_key());
                list.add(info);
            }
        }
        if (list.size() > 0){
            AdDBManagerImpl.getInstance(context).saveListAdUploadInfo(list);
        }
    }

    /**
     * The network check is repeated because getUploadBootAdInfo calls this only after its own
     * check and the state may have changed since.
     */
    private void upLoadHistoryAdInfo(Context context) {
        try {
            if (AppUtils.isNetworkAvailable(context)){
                List<AdUploadInfo> list = AdDBManagerImpl.getInstance(context).getListAdUploadInfo();
                if (list != null && list.size() > 0){
                    Log.d(TAG,"see 上报历史信息");
                    // Each stored row sends its pvm first and then every ';'-separated pvtpm, all
                    // under the row's stored cookie.
                    for (int i = 0; i < list.size(); i++){
                        // 上报曝光
                        Log.d(TAG,"see the history list.get(i).getPvm() =="+list.get(i).getPvm());
                        String cookie = list.get(i).getAd_cookie();
                        exposureAd(context, cookie,list.get(i).getPvm());
                        // A null pvtpm gives no third-party reports for that row.
                        String[] pvtpms = list.get(i).getPvtpm() == null ? new String[0] : list.get(i).getPvtpm().split(";");
                        for (int j = 0; j < pvtpms.length; j++){
                            Log.d(TAG,"see the history list.get(i).getPvtpm() ==" + pvtpms[j]);
                            exposureAd(context, cookie,pvtpms[j]);
                        }
                    }
                    // 上报完毕将本地存储的历史信息移除
                    AdDBManagerImpl.getInstance(context).removeAllAdUploadInfo();
                } else {
                    Log.d(TAG,"see 无历史信息上报");
                }
            }
        } catch (Exception e){
            Log.d(TAG,e.toString());
        }
    }

    /**
     * Returns the pvm of every boot row in table order, or null when the table is empty or the
     * query fails. Null entries are kept as they are.
     */
    private String[] getPvm(Context context) {
        try {
            List<AdBootInfo> bootInfos = AdDBManagerImpl.getInstance(context).getListBootAdInfo();
            if (bootInfos != null && bootInfos.size() > 0){
                String[] pvms = new String[bootInfos.size()];
                for (int i = 0; i < bootInfos.size(); i++){
                    pvms[i] = bootInfos.get(i).getPvm();
                    Log.d(TAG,"see the getPvm=pvm=i="+i+"=="+pvms[i]);
                }
                return pvms;
            }
        } catch (Exception e){
            Log.d(TAG,e.toString());
        }
        return null;
    }

    /**
     * 设备参数初始化
     */
    public void init(String brand, String model,String dnum, String mac) {
        // A call with empty brand or model, or a MAC that fails isMacLegal, changes nothing, so
        // the earlier Constants values stay. dnum is not checked and may be null.
        if (TextUtils.isEmpty(brand) || TextUtils.isEmpty(model)
                || !StringUtils.isMacLegal(mac)) {
            Log.d(TAG, "the brand or model is wrong ");
            return;
        }
        // Brand and model are normalized by StringUtils before they are stored, so later lids
        // built from Constants.BRAND use the normalized form.
        brand = StringUtils.parseStringBrand(brand);
        model = StringUtils.parseStringModel(model);

        Constants.BRAND = brand;

        Constants.MODEL = model;

        Constants.DNUM = dnum;

        Constants.MAC = mac;
    }

    /**
     * Same as the four-argument form with no device number, so Constants.DNUM becomes null.
     */
    public void init(String brand, String model, String mac) {
        init(brand, model, null,mac);
    }

    /**
     * back must be non-null, because a null context is reported through it. The lid is "LEXUE-"
     * plus the uppercased brand, for example brand "abc" gives "LEXUE-ABC", and an unset brand
     * gives "LEXUE-QITA".
     */
    public void getPreDramaAd(Context mContext, AdsCallBack back) {

        if (mContext == null) {
            back.requestFail(new Exception("Context is null"));
            return;
        }

        String brand = Constants.BRAND;

        if (TextUtils.isEmpty(brand)) {
            brand = "QITA";
        }

        String lid = "LEXUE" + "-" + brand.toUpperCase();

        HuanAdsManager.getInstance(mContext).loadThirdAd(lid, "App", back);
    }

    /**
     * 获取外部通用广告物料
     */
    public synchronized void getGeneralAd(Context mContext, String lid, IAdMaterialCallback callback) {

        // Synchronized, so the read, check and update of the per-lid timestamp run as one step for
        // calls on this instance. callback must be non-null for every failure path.
        if (mContext == null || TextUtils.isEmpty(lid)) {
            callback.requestFail(new Exception("the context or lid is null"));
            return;
        }

        if (!StringUtils.isMacLegal(Constants.MAC)) {
            callback.requestFail(new Exception("mac is unavailable"));
            return;
        }

        // The elapsed time is divided down to whole seconds. For example, 59,999 ms gives 59 and
        // is refused, while 60,000 ms gives 60 and is allowed.
        long currentTime = System.currentTimeMillis();
        long lastTime = ShareConfig.getInstance(mContext).getGeneralAdTime(lid);

        if ((currentTime - lastTime) / 1000 < 1 * 60) {
            callback.requestFail(new Exception("The request interval is less than 1 minute"));
            return;
        }

        Log.e("tag", "the time ==" + currentTime + ", last time=" + lastTime);

        String app = "App";
        // Only a lid starting with "boot" or "BOOT" changes the type, and here it becomes
        // lowercase "boot", unlike the "Boot" used elsewhere in this class.
        if (lid.startsWith("boot") || lid.startsWith("BOOT")) {
            app = "boot";
        }
        HuanAdsManager.getInstance(mContext).getAdMaterial(lid, app, callback);

        // The timestamp is saved right after the request is issued, whatever its result, so a
        // second call for the same lid within a minute is refused.
        ShareConfig.getInstance(mContext).setGeneralAdTime(lid, currentTime);
    }

    /**
     * 获取固定广告的数据
     */
    public void getFixedClickAd(String lid, String app, Context mContext, AdsCallBack back) {

        // Fails through back for a null context or no network, so back must be non-null. Otherwise
        // it records lid as the global LID and loads with type "App".
        if (mContext == null) {
            back.requestFail(new Exception("Context is null"));
            return;
        }

        if (NetworkUtil.isNetworkAvailable(mContext) == false){
            back.requestFail(new Exception("network is unavailable"));
            return;
        }

        Constants.LID = lid;

        HuanAdsManager.getInstance(mContext).loadFixedClickAd(lid, "App", back);
    }

    public void getVideoAd(String lid, String app, Context mContext, AdsRequestCallBack back) {

        // Stores both lid and app globally before loading, so code reading Constants.LID or APP
        // sees the values from the latest request.
        if (mContext == null) {
            back.requestFail(new Exception("Context is null"));
            return;
        }

        if (NetworkUtil.isNetworkAvailable(mContext) == false) {
            back.requestFail(new Exception("network is unavailable"));
            return;
        }

        Constants.LID = lid;

        Constants.APP = app;

        HuanAdsManager.getInstance(mContext).loadVideoAd(lid, "App", back);
    }

    /**
     * On a null context or no network, calls onLoadFailure when a listener is given and returns
     * null. Otherwise it returns the view at once and loading continues inside the AdView, which
     * reports to the listener if one is set.
     */
    public AdView getAddView(String lid, String app, Context mContext, int width, int height, ViewListener listener) {

        if (mContext == null) {
            if (listener != null) {
                listener.onLoadFailure();
            }
            return null;
        }

        if (NetworkUtil.isNetworkAvailable(mContext) == false){
            if (listener != null) {
                listener.onLoadFailure();
            }
            return null;
        }

        Constants.LID = lid;

        Constants.APP = app;

        AdView mView = new AdView(lid, mContext, width, height);

        if (listener != null) {
            mView.setViewListener(listener);
        }

        mView.startLoad(lid, "App");

        return mView;

    }

    /**
     * The corner view is sized to the full window size reported by AppUtils, not to a size the
     * caller passes. The app argument is not stored here.
     */
    public AdCornerView getCornerView(Context mContext, String lid, String app, CornerADListener listener, boolean isWelcome) {

        if (mContext == null) {
            if (listener != null) {
                listener.onLoadFailure();
            }
            return null;
        }

        if (NetworkUtil.isNetworkAvailable(mContext) == false) {
            if (listener != null) {
                listener.onLoadFailure();
            }
            return null;
        }

        Constants.LID = lid;

        int width = (int) AppUtils.getWindowInfo(mContext.getApplicationContext(), AppUtils.WINDOW_WIDTH);

        int height = (int) AppUtils.getWindowInfo(mContext.getApplicationContext(), AppUtils.WINDOW_HEIGHT);

        AdCornerView view = new AdCornerView(mContext, width, height, isWelcome);

        if (listener != null) {
            view.setCornerViewListener(listener);
        }

        view.startLoad(lid, "App");

        return view;
    }

    /**
     * Builds the welcome view from cached state: the ad type and web URL stored for lid and the
     * local files of that type. When online, it also starts a network load. Whether the view is
     * returned depends on local material and the stored app-start value, not on the load result.
     */
    public AdWelcomeView getAppStartADView(Context mContext, String lid, String app, AppStartADListener listener, boolean delay) {

        if (mContext == null) {
            if (listener != null) {
                listener.onLoadFailure();
            }
            return null;
        }

        Constants.LID = lid;

        weakContext = new WeakReference<>(mContext);

        String type = ShareConfig.getInstance(mContext).getAdType(lid);

        String url = ShareConfig.getInstance(mContext).getAdWebUrl(lid);

        String[] files = StorageUtils.getAdFiles(mContext.getApplicationContext(), type);

        int width = AppUtils.getScreenWidth(mContext.getApplicationContext());
        int height = AppUtils.getScreenHeight(mContext.getApplicationContext());


        AdWelcomeView view = new AdWelcomeView(lid, mContext.getApplicationContext(), width, height, type, url, files, delay);

        try {
            if (NetworkUtil.isNetworkAvailable(mContext.getApplicationContext())) {

                String brand = Constants.BRAND;
                String loadType = "App";
                // Devices whose brand matches one of these values, or starts with "CHboshilian",
                // load the welcome ad with type "Boot"; all others use "App".
                if (!TextUtils.isEmpty(brand) && (brand.equals("CHxunma") || brand.equals("CHhaimeidi") || brand.equals("CHboshilian") || brand.startsWith("CHboshilian"))) {
                    loadType = "Boot";
                }

                view.startLoad(lid, loadType);
            }
        } catch (Exception e){
            Log.d(TAG,"see the density ==="+e.toString());
        }
        //本地是否有素材
        boolean has = StorageUtils.hasADLocalmaterial(mContext, type);
        if (!has) {
            Log.e(TAG, " *******see the hasADLocalmaterial is ==本地没有物料=");
            return null;
        }

        //网络是否标示删除广告
        int wire_delete_AD = ShareConfig.getInstance(mContext).getAppStartTime();
        if (wire_delete_AD > 0) {
            // 有广告
            if (listener != null) {
                view.setAppStartADListener(listener);
            }
            return view;
        } else {
            Log.e(TAG, " *******see the delete 1.0==");
        }

        if (wire_delete_AD == 0) {
            Log.e(TAG, " *******see the delete 1.1==");
            FileUtils.deleteDirectory(StorageUtils.getDir(mContext, type));
        }

        return null;
    }

    public void openLog(Boolean isOpen) {
        Log.DEBUG = isOpen;
    }

    //切换正式/测试服务器
    public void setFormalServer(boolean isFormal) { Constants.isOffcialServer = isFormal; }

    //设置第一个ID
    public void setContentId1(String id1) {
        Constants.C1 = id1;
    }

    //设置第二个ID
    public void setContentId2(String id2) {
        Constants.C2 = id2;
    }

    public void setCT(String ct) { Constants.CT = ct; }

    /**
     * Sends url and cookie straight to the manager with no empty check and no suffix, unlike
     * exposureAd.
     */
    public void exclickAd(Context context, String cookie, String url) {
        HuanAdsManager.getInstance(context).adsExposure(url, cookie);
    }

    /**
     * Looks up the click and third-party click URLs stored under this cookie in ShareConfig and
     * reports each one that is not empty, the click URL first.
     */
    public void fixedClickReport(Context context, String cookie) {

        String clickm = ShareConfig.getInstance(context).getClickM(cookie);

        String tpm = ShareConfig.getInstance(context).getClickTPM(cookie);

        if (!TextUtils.isEmpty(clickm)) {
            exclickAd(context, cookie, clickm);
        }

        if (!TextUtils.isEmpty(tpm)) {
            exclickAd(context, cookie, tpm);
        }
    }

    /**
     * URLs containing "a.gif", "x.gif" or "r.gif" get a fixed parameter suffix and the app's
     * package name appended. For example, "h/a.gif" becomes "h/a.gif^$mz^d=15^r=" followed by the
     * package name. Null or empty URLs are passed on unchanged.
     */
    public void exposureAd(Context context, String cookie, String url) {

        HuanAdsManager manager = HuanAdsManager.getInstance(context);

        if (!TextUtils.isEmpty(url)) {
            if (url.contains("a.gif") || url.contains("x.gif") || url.contains("r.gif")) {
                url = url + "^$mz^d=15";
                url = url + "^r=" + AppUtils.getPackageName(context);
            }
        }

        manager.adsExposure(url, cookie);
    }

    /**
     * Same report as exposureAd but the URL is never changed.
     */
    public void exposureAdDirectly(Context context, String cookie, String url) {
        HuanAdsManager manager = HuanAdsManager.getInstance(context);
        manager.adsExposure(url, cookie);
    }

    /**
     * Empty JSON returns at once. Parse or report failures are swallowed by the empty catch, so
     * callers get no sign of failure.
     */
    public void exposureClickAd(Context mContext, String cookie, String json) {

        if (TextUtils.isEmpty(json))
            return;

        try {
            WeatherClickBean bean = JSON.toJavaObject(JSON.parseObject(json), WeatherClickBean.class);

            // The click URL is sent first, then each third-party click URL in list order, all
            // under the same cookie.
            String clickm = bean.getClickm();
            //点击
            exposureAdDirectly(mContext, cookie, clickm);

            List<String> array = bean.getClicktpm();
            if (array != null && array.size() > 0) {

                int count = array.size();
                for (int i = 0; i < count; i++) {
                    exposureAdDirectly(mContext, cookie, array.get(i));
                }

            }
        } catch (Exception e) {
        }
    }

    /**
     * Same lookup as getBootAdPath, but it returns the cached paths without reporting or saving
     * impressions.
     */
    public String[] getInnerPath(Context mContext) {
        try {
            Log.d(TAG,"内部开机广告物料的位置");
            String bootAdType = getBootAdType(mContext);
            // 读取本地开机物料的路径地址
            String path = getDir(bootAdType,mContext);
            String[] bootPath = getBootFileNames(path);
            // 判断文件的路径不为空代表有广告物料缓存到本地了
            if (bootPath != null && bootPath.length > 0){
                return bootPath;
            }
        } catch (Exception e){
            Log.d(TAG,e.toString());
        }
        return null;
    }

    public void getAdvertisingContent(String lid, Context mContext, AdsCallBack back) {

        weakContext = new WeakReference<Context>(mContext);

        // The reference was just created from mContext, so this check is really a null check on
        // the argument. back must be non-null.
        if (weakContext.get() == null) {
            back.requestFail(new Exception("context is null"));
            return;
        }

        if (NetworkUtil.isNetworkAvailable(weakContext.get()) == false) {
            back.requestFail(new Exception("network is unavailable"));
            return;
        }

        // Unlike getGeneralAd, an unset MAC is allowed here; only a MAC that is set but fails
        // isMacLegal is refused.
        if (!TextUtils.isEmpty(Constants.MAC) && !StringUtils.isMacLegal(Constants.MAC)) {
            back.requestFail(new Exception("mac is unavailable"));
            return;
        }

        long currentTime = System.currentTimeMillis();
        // Uses the same per-lid timestamp as getGeneralAd, so a call to either method blocks both
        // for that lid for a minute.
        long lastTime = ShareConfig.getInstance(weakContext.get()).getGeneralAdTime(lid);

        if ((currentTime - lastTime) / 1000 < 1 * 60) {
            back.requestFail(new Exception("The request interval is less than 1 minute"));
            return;
        }

        String type = "App";

        // Only a lowercase "boot" prefix selects "Boot". A lid starting with "BOOT" stays "App"
        // here, unlike in getGeneralAd.
        if (lid.startsWith("boot")) {
            type = "Boot";
        }

        HuanAdsManager.getInstance(weakContext.get()).loadThirdAd(lid, type, back);

        ShareConfig.getInstance(weakContext.get()).setGeneralAdTime(lid, currentTime);
    }

}
