/*
 * Ad view tagged DISTTYPE_PAUSE. It asks the shared Distribution instance for the type-7
 * distribution and receives the answer in onResult. There the response is stored, handed to
 * loadData and announced to the listener. Later clicks report and jump with that response, and
 * errors or an allowed close release the view.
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

public class AdPauseView extends ContentView implements DistributionLoadBack {

	/**
	 * 广告加载事件的回调函数
	 */
	private AdListener listener;
	/**
	 * 用于存放配播返回的数据
	 */
	private DistributionResponse adResponse;

	/**
	 * The ad type is fixed at construction, ahead of loadAd.
	 */
	public AdPauseView(Context context) {
		super(context);
		this.adType = BasicConfig.DISTTYPE.DISTTYPE_PAUSE;
	}

	public AdListener getListener() {
		return listener;
	}

	public void setListener(AdListener listener) {
		this.listener = listener;
	}

	@Override
	public void loadAd() {
		super.loadAd();
		Distribution.getInstance(context).requestDistributionDisttype7(this);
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
	public boolean close() {
		super.close();
		// Release happens only when closing is allowed, and the result tells the caller which
		// branch ran.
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

	@Override
	public void onResult(AdError error, DistributionResponse adResponse) {
		// A non-null response wins regardless of error, is kept for later clicks, and is loaded
		// before the listener is told.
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
