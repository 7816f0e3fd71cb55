/*
 * Ad view tagged DISTTYPE_SCREEN. loadAd requests the type-2 distribution through the shared
 * Distribution instance, with this view receiving the answer in onResult. A non-null response is
 * stored, fed to loadData and announced to the listener, and a null one produces onNoAD with the
 * error. Clicks report and jump only once a response exists. Errors always release the view, and
 * close releases it only when allowed.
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
 * 消息广告 画中画准备广播（2）
 *
 */
public class AdInsertView extends ContentView implements DistributionLoadBack {
	/**
	 * Fetched at callback time, so replacing it after loadAd still redirects the notifications;
	 * null suppresses them.
	 */
	private AdListener listener;// 广告加载事件的回调函数

	private DistributionResponse adResponse;// 用于存放配播返回的数据

	public AdInsertView(Context context) {
		super(context);
		this.adType = BasicConfig.DISTTYPE.DISTTYPE_SCREEN;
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
		Distribution.getInstance(context).requestDistributionDisttype2(this);
	}

	@Override
	public void errorAd() {
		// The base handling runs first, then the listener hears onADError while the view is still
		// alive, and only then is the view released.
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
		// When a response is present the error argument is ignored; loadData runs before
		// onADReceive, so the listener is told only after the data reaches the view.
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
