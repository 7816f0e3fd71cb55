/*
 * Ad view tagged DISTTYPE_PATCH. loadAd sends a type-6 distribution request through the shared
 * Distribution instance and registers this view as the callback. onResult stores the response,
 * passes it with the listener to loadData, and reports receipt or absence. click uses the stored
 * response to report and jump. errorAd always releases the view, and close releases it only if
 * isAllowClose allows it.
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

public class AdPatchView extends ContentView implements DistributionLoadBack {

	// 广告加载事件的回调函数
	private AdListener listener;

	// 用于存放配播返回的数据
	private DistributionResponse adResponse;

	/**
	 * Setting adType in the constructor ties every later request and display to the patch type.
	 */
	public AdPatchView(Context context) {
		super(context);
		this.adType = BasicConfig.DISTTYPE.DISTTYPE_PATCH;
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
		Distribution.getInstance(context).requestDistributionDisttype6(this);
	}

	@Override
	public void errorAd() {
		// The listener is notified before release, so it still sees a live view.
		super.errorAd();
		if (listener != null) {
			listener.onADError();
		}
		release();
	}

	@Override
	public boolean close() {
		super.close();
		// The return value reports whether release actually happened; false leaves the view in
		// place.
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
		// A successful result overwrites any earlier response; an empty one keeps it and only
		// forwards the error through onNoAD.
		if (adResponse != null) {
			this.adResponse = adResponse;
			loadData(this.adResponse, listener);
			if (listener != null) {
				// Missing open data still triggers onADReceive, with NONE_OPENTYPE in place of a
				// real open type.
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
