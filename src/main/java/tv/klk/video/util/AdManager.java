/*
 * Wraps the HuanAD SDK. init sets up its shared instance with a brand, a device model and the MAC,
 * then selects the formal server and turns on logging. getGeneralAd asks that instance for an ad
 * and converts the SDK's content style into this class's own enum before passing the result to the
 * caller's callback.
 */
package tv.klk.video.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import tv.huan.ad.net.AdsCallBack;
import tv.huan.ad.sdk.HuanAD;
import tv.huan.apilibrary.util.ConvertUtil;
import tv.huan.userlibrary.util.LogUtil;
import tv.huan.userlibrary.util.MainSpUtil;

/**
 * 广告类,主要功能是加载广告素材
 */
public class AdManager {

    private static final String TAG = "AdManager";
    private static String SHARE_PREF_KEY_SHOW = "show_sdk_ad";

    public static void init(Context context) {
        String outerPackageVal;
        String brand1 = Build.BRAND;
        Log.i(TAG, "brand1:" + brand1);
        String channel = ConvertUtil.NVL(ChannelUtil.getChannel(), "");
        Log.i(TAG, "channel:" + channel);

        // For a TCL channel the reported brand becomes "TCL" unless the device brand already
        // contains it. For example, channel "x_TCL" with brand "Foo" gives "TCL", while brand
        // "tcl" is kept as is. An empty brand is also kept as is. CHANGHONG channels follow the
        // same rule.
        if (channel.contains("TCL")) {
            if (!TextUtils.isEmpty(brand1) && !brand1.toUpperCase().contains("TCL")) {
                outerPackageVal = "TCL";
                Log.i(TAG, "brand2:" + outerPackageVal);
            } else {
                outerPackageVal = brand1;
            }
        } else if (channel.contains("CHANGHONG")) {
            if (!TextUtils.isEmpty(brand1) && !brand1.toUpperCase().contains("CHANGHONG")) {
                outerPackageVal = "CHANGHONG";
            } else {
                outerPackageVal = brand1;
            }
        } else {
            outerPackageVal = brand1;
        }

        Log.i(TAG, "brand3:" + outerPackageVal);
        String model = Build.MODEL;
        // The model saved in preferences wins, and Build.MODEL is used only when none is saved.
        String devModel = MainSpUtil.getString("dev_model", "");
        if (TextUtils.isEmpty(devModel)) {
            devModel = model;
        }
        Settings.Secure.getString(context.getContentResolver(), "android_id");
        String mac = MacUtil.getMac(context);
        // Exceptions from the SDK are printed and swallowed, so a failed set-up never reaches the
        // caller.
        try {
            HuanAD.getInstance().init(outerPackageVal, devModel, mac);
            HuanAD.getInstance().setFormalServer(true);
            HuanAD.getInstance().openLog(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 广告内容枚举
     */
    public enum AdContentStyle {
        IMG, VIDEO
    }

    /**
     * 广告回调
     */
    public interface AdCallBack {
        /**
         * content is the ad URL from the SDK, and duration is the SDK's time value passed through
         * unchanged.
         */
        void requestSuccess(AdContentStyle adContentStyle, String content, int duration);

        void requestFail(Exception e);
    }

    /**
     * adCallBack may be null, in which case the result is only logged; styles other than IMG and
     * VIDEO are reported through requestFail.
     */
    public static void getGeneralAd(Context context, String adId, final AdCallBack adCallBack) {
        HuanAD.getInstance().getAdvertisingContent(adId, context, new AdsCallBack() {
            @Override
            public void requestSuccess(tv.huan.ad.bean.AdContentStyle adContentStyle, String adUrl, int time) {

                LogUtil.v(TAG, "requestSuccess  -> adUrl:" + adUrl + "|time:" + time);
                if (adCallBack != null) {
                    if (adContentStyle == tv.huan.ad.bean.AdContentStyle.IMG) {
                        LogUtil.v(TAG, "requestSuccess style -> img");
                        adCallBack.requestSuccess(AdManager.AdContentStyle.IMG, adUrl, time);
                    } else if (adContentStyle == tv.huan.ad.bean.AdContentStyle.VIDEO) {
                        LogUtil.v(TAG, "requestSuccess style -> video");
                        adCallBack.requestSuccess(AdManager.AdContentStyle.VIDEO, adUrl, time);
                    } else {
                        LogUtil.v(TAG, "requestSuccess  -> Do not support such content !");
                        Exception exception = new Exception("Do not support such content !");
                        adCallBack.requestFail(exception);
                    }
                }
            }

            @Override
            public void requestFail(Exception exception) {
                LogUtil.v(TAG, "requestFail  -> " + exception.getMessage());
                if (adCallBack != null) {
                    adCallBack.requestFail(exception);
                }
            }
        });
    }
}
