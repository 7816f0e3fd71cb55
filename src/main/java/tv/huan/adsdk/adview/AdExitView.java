/*
 * Ad view tagged DISTTYPE_EXIT. loadAd asks the shared Distribution instance for the type-5
 * distribution and passes this view as the callback. onResult keeps the response, hands it to the
 * inherited loadData and notifies the listener. click reports the click and jumps using the stored
 * response. errorAd and a permitted close release the view.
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
 * 消息广告 广告弹屏类
 *
 */
public class AdExitView extends ContentView implements DistributionLoadBack {
	/**
	 * Read when each callback fires, not when loadAd runs, so it can be set any time before the
	 * result arrives; while it is null, no notifications are sent.
	 */
	private AdListener listener;// 广告加载事件的回调函数

	/**
	 * Null until a non-null response arrives; a later empty result does not clear it.
	 */
	private DistributionResponse adResponse;// 用于存放配播返回的数据

	public AdExitView(Context context) {
		super(context);
		this.adType = BasicConfig.DISTTYPE.DISTTYPE_EXIT;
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
		Distribution.getInstance(context).requestDistributionDisttype5(this);
	}

	@Override
	public boolean close() {
		// The base close always runs, but release happens only when isAllowClose permits it; the
		// boolean tells the caller whether the view really closed.
		super.close();
		if (isAllowClose()) {
			release();
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void errorAd() {
		super.errorAd();
		if (listener != null) {
			listener.onADError();
		}
		release();
	}

	@Override
	public void click() {
		super.click();
		// A click before any response arrives does nothing beyond the base handling.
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
		if (adResponse != null) {
			this.adResponse = adResponse;
			loadData(this.adResponse, listener);
			if (listener != null) {
				// A response without open data still counts as received and is reported with
				// NONE_OPENTYPE.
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
