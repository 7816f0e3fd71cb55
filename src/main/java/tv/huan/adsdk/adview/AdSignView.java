/*
 * Ad view tagged DISTTYPE_SIGN. loadAd issues the type-8 distribution request through the shared
 * Distribution instance, with this view as the receiver. onResult records the response, passes it
 * to loadData, and tells the listener the open type or NONE_OPENTYPE, or forwards the error as
 * onNoAD when nothing came back. click reports and jumps through the stored response. errorAd and
 * a permitted close release the view.
 */
package tv.huan.adsdk.adview;

import android.content.Context;

import tv.huan.adsdk.config.BasicConfig;
import tv.huan.adsdk.entity.AdError;
import tv.huan.adsdk.entity.DistributionResponse;
import tv.huan.adsdk.inf.AdListener;
import tv.huan.adsdk.inf.DistributionLoadBack;
import tv.huan.adsdk.net.Distribution;
import tv.huan.adsdk.widget.ContentView;

/**
 * 角标广告 广告弹屏类
 *
 */
public class AdSignView extends ContentView implements DistributionLoadBack {
	/**
	 * Consulted only when callbacks fire; a null value makes loading, errors and results silent.
	 */
	private AdListener listener;// 广告加载事件的回调函数

	/**
	 * Stays null until the first non-null result, and clicks before then do nothing here.
	 */
	private DistributionResponse adResponse;// 用于存放配播返回的数据

	public AdSignView(Context context) {
		super(context);
		this.adType = BasicConfig.DISTTYPE.DISTTYPE_SIGN;
	}

	public AdListener getListener() {
		return listener;
	}

	public void setListener(AdListener listener) {
		this.listener = listener;
	}

	/************************************************************************************************************/
	// AdView callback
	/************************************************************************************************************/
	@Override
	public void loadAd() {
		super.loadAd();
		Distribution.getInstance(context).requestDistributionDisttype8(this);
	}

	@Override
	public void errorAd() {
		// The order is base error handling, then listener notification, then release, so the
		// listener is told before teardown.
		super.errorAd();
		if (listener != null) {
			listener.onADError();
		}
		release();
	}

	@Override
	public boolean close() {
		super.close();
		if (isAllowClose()) {
			release();
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void click() {
		super.click();
		// The click is reported first and the jump follows, both using the same stored response.
		if (adResponse != null) {
			Distribution.getInstance(context).reportClickData(adResponse);
			Distribution.getInstance(context).jumpAd(adResponse.getAppOpen(), null);
		}
	}


	/************************************************************************************************************/
	// DistributionLoadBack callback
	/************************************************************************************************************/
	@Override
	public void onResult(AdError error, DistributionResponse adResponse) {
		// The error argument matters only in the null branch, where it is handed unchanged to
		// onNoAD.
		if (adResponse != null) {
			this.adResponse = adResponse;
			loadData(this.adResponse, listener);
			if (listener != null) {
				if (this.adResponse.getAppOpen() != null) {
					listener.onADReceive(this.adResponse.getAppOpen().getOpenType());
				} else {
					listener.onADReceive(BasicConfig.NONE_OPENTYPE);
				}
			}
		} else {
			if (listener != null) {
				listener.onNoAD(error);
			}
		}
	}


}
