/*
 * Callbacks for the open-screen ad: load result, end of its time, and clicks.
 */
package tv.huan.ad.view;

/**
 * Events of the open-screen ad (AdWelcomeView).
 */
public interface AppStartADListener {
    void onLoadSuccess(String type, String path);

    void onLoadFailure();

    void onTimeFinish();

    void onClickButton();

    void onClickAd(String url);
}
