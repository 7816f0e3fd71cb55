/*
 * Callbacks an AdView owner gets when loading starts, succeeds or fails.
 */
package tv.huan.ad.view;

/**
 * Load events of an AdView.
 */
public interface ViewListener {
    void onLoadStart();

    void onLoadSuccess();

    void onLoadFailure();
}
