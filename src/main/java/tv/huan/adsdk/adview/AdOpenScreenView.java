/*
 * Ad view tagged DISTTYPE_OPRNSCREEN. It requests the type-4 distribution from the shared
 * Distribution instance and handles the answer in its own onResult. The kept response drives
 * loadData, the listener's receive or no-ad callback, and the click report and jump.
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

public class AdOpenScreenView extends ContentView implements DistributionLoadBack {

	/**
	 * 广告加载事件的回调函数
	 */
	private AdListener listener;
	/**
	 * 用于存放配播返回的数据
	 */
	private DistributionResponse adResponse;

	/**
	 * The ad type is fixed here, before any loadAd call can use it.
	 */
	public AdOpenScreenView(Context context) {
		super(context);
		this.adType = BasicConfig.DISTTYPE.DISTTYPE_OPRNSCREEN;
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
		Distribution.getInstance(context).requestDistributionDisttype4(this);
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
		// If isAllowClose refuses, the view stays alive and false is returned, although the base
		// close has already run.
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
		// Both the click report and the jump need the stored response, so a click before a
		// successful result is ignored here.
		if (adResponse != null) {
			Distribution.getInstance(context).reportClickData(adResponse);
			Distribution.getInstance(context).jumpAd(adResponse.getAppOpen(), null);
		}
	}

	@Override
	public void onResult(AdError error, DistributionResponse adResponse) {
		// A null response means no ad, and the listener gets the accompanying error; otherwise the
		// open type, or NONE_OPENTYPE when there is no open data, is reported.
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
