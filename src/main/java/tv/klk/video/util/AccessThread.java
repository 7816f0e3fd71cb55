/*
 * Runs on its own thread to send exposure reports: it takes an array of URL templates, fills each
 * placeholder token with a value read from the device, saved preferences, the clock or the
 * optional params map, and sends each resulting URL in turn. In long-video mode each filled URL
 * goes to RetrofitReport. Otherwise it is requested with a plain GET, and only a 200 reply is
 * logged as a success. The constructor used decides which of the context, params map and
 * long-video flag are set. The caller starts the thread, and run does all the work.
 */
package tv.klk.video.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import tv.huan.apilibrary.report.RetrofitReport;
import tv.huan.apilibrary.util.ConvertUtil;
import tv.huan.userlibrary.util.MainSpUtil;

@SuppressWarnings("ALL")
public class AccessThread extends Thread {

    /**
     * URL templates, processed in array order; a null or empty array makes run return at once, and
     * empty entries are skipped.
     */
    private String access [];
    private Context context;
    private static final String TAG="AccessThread";
    /**
     * Only the second constructor sets this; with the other constructors it stays false and every
     * URL is sent by direct GET.
     */
    private boolean isLongVideo;
    /**
     * Only read to fill __SOURCECODE__; only the third constructor sets it, so with the other
     * constructors that token stays in the URL unchanged.
     */
    private Map<String,String> params;
    /**
     * Key looked up in params to get the value for __SOURCECODE__.
     */
    public static final String SOURCE_CODE="source_code";
    public AccessThread(String access[], Context context) {
        this.access = access;
        this.context = context;
    }

    public AccessThread(String access[], Context context,boolean isLongVideo) {
        this.access = access;
        this.context = context;
        this.isLongVideo=isLongVideo;
    }

    public AccessThread(String access[], Map<String,String> params, Context context){
        this.access = access;
        this.params = params;
        this.context = context;
    }

    /**
     * Leaves context and params null and long-video mode off.
     */
    public AccessThread(String access[]) {
        this.access = access;
    }
    /**
     * Uppercases the MAC, hashes it with MD5 and uppercases the hash; with no context it returns
     * the literal token "__MAC__".
     */
    private String CapitalizedMd5Mac() {
        String md5Mac = "__MAC__";
        if (context != null) {
            md5Mac = MacUtil.getMac(context);
            md5Mac = md5Mac.toUpperCase();
            md5Mac = Md5Util.getMD5(md5Mac);
            md5Mac = md5Mac.toUpperCase();
        }
        return md5Mac;
    }

    @Override
    public void run() {
        if(access==null||access.length==0){
            return;
        }
        Log.i(TAG,"access_Thread_length:"+access.length);
        HttpURLConnection connection=null;
        for(String urlStr:access){
            Log.i(TAG,"acces:"+urlStr);
            if(TextUtils.isEmpty(urlStr)) {
                continue;
            }
            Log.i(TAG,"access_Thread_urlStr:"+urlStr);

            try{
                // String.replace swaps every occurrence. "__MAC1__" is not matched here, because
                // "__MAC__" needs "__" straight after "MAC". Colons are stripped from the MAC
                // before it is inserted.
                if (urlStr.contains("__MAC__")) {
                    Log.i(TAG,"urlStr.contains('__MAC__'):"+urlStr.contains("__MAC__"));
                    String MAC=MacUtil.getLocalMacAddressFromWifiInfo(context);
                    MAC=MacUtil.getColonLessMac(MAC);
                    urlStr = urlStr.replace("__MAC__", MAC);
                }
                if (urlStr.contains("__MAC1__")) {
                    Log.i(TAG,"urlStr.contains('__MAC1__'):"+urlStr.contains("__MAC1__"));
                    String MAC=MacUtil.getMacAddress("eth0");
                    MAC=MacUtil.getColonLessMac(MAC);
                    urlStr = urlStr.replace("__MAC1__", MAC);
                }
                // The user id is always the fixed value "0".
                if (urlStr.contains("__UID__")) {
                    String userId = "0";
                    urlStr = urlStr.replace("__UID__", userId);
                }
                if (urlStr.contains("__DNUM__")) {
                    urlStr = urlStr.replace("__DNUM__", MainSpUtil.getString("device_num", ""));
                }
                if (urlStr.contains("__DID__")) {
                    urlStr = urlStr.replace("__DID__", MainSpUtil.getString("device_id", ""));
                }
                if (urlStr.contains("__PROV__")) {
                    // Province and city are URL-encoded as UTF-8, so non-ASCII names become
                    // percent escapes; an encoding error is an IOException and is caught below.
                    urlStr = urlStr.replace("__PROV__", URLEncoder.encode(MainSpUtil.getString("LBS_PROVINCE", ""), "UTF-8"));
                }
                if (urlStr.contains("__CITY__")) {
                    urlStr = urlStr.replace("__CITY__", URLEncoder.encode(MainSpUtil.getString("LBS_CITY", ""), "UTF-8"));
                }
                if (urlStr.contains("__TIME__")) {
                    // Inserted as milliseconds since the epoch, written as a plain decimal number.
                    long currentTimeMillis = System.currentTimeMillis();
                    urlStr = urlStr.replace("__TIME__", currentTimeMillis + "");
                }
                if (urlStr.contains("__MODEL__")) {
                    urlStr = urlStr.replace("__MODEL__", URLEncoder.encode(ConvertUtil.NVL(BuildUtil.getModel(), ""), "UTF-8"));
                }
                if (urlStr.contains("__DEVMODEL__")) {
                    String deviceModel = MainSpUtil.getString("dev_model", "");
                    urlStr = urlStr.replace("__DEVMODEL__", URLEncoder.encode(deviceModel, "UTF-8"));
                }
                if (urlStr.contains("__MF__")) {
                    urlStr = urlStr.replace("__MF__", URLEncoder.encode(BuildUtil.getManufacturer(), "UTF-8"));
                }
                if (urlStr.contains("__BRAND__")) {
                    // Unlike the manufacturer, the brand is inserted without URL encoding.
                    urlStr = urlStr.replace("__BRAND__", BuildUtil.getBrand());
                }
                if (urlStr.contains("__LA__")) {
                    urlStr = urlStr.replace("__LA__", MainSpUtil.getString("LBS_LATITUDE", ""));
                }
                if (urlStr.contains("__LO__")) {
                    urlStr = urlStr.replace("__LO__", MainSpUtil.getString("LBS_LONGITUDE", ""));
                }
                if (urlStr.contains("__VERCODE__")) {
                    urlStr = urlStr.replace("__VERCODE__", AppUtil.getAppVersionCode(context) + "");
                }
                if(urlStr.contains("__CHCODE__")){
                    urlStr = urlStr.replace("__CHCODE__",ChannelUtil.getChannel());
                }
                if(params!=null){
                    if(urlStr.contains("__SOURCECODE__")){
                        urlStr = urlStr.replace("__SOURCECODE__",params.get(SOURCE_CODE));
                    }
                }
                Log.i(TAG,"access_Thread_maced_urlStr:"+urlStr);
                // In long-video mode the URL goes to RetrofitReport instead of a direct GET, and
                // the loop moves on to the next URL.
                if(isLongVideo){
                    RetrofitReport.reportLongVideo(urlStr);
                    continue;
                }
                // A malformed URL throws MalformedURLException, an IOException, so that entry is
                // logged and the loop moves on.
                URL url = new URL(urlStr);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                // Connecting may take up to 10 seconds but reading only 1 second; a timeout is an
                // IOException and is caught below.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(1000);
                // Asking for the response code sends the request; the body is never read, and
                // replies other than 200 are not logged.
                int responseCode = connection.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    Log.d(TAG, "access_Thread:请求曝光成功");
                }

            }catch(IOException e) {
                e.printStackTrace();
            }
        }
        if (connection != null) {
            connection.disconnect();
        }
    }
}
