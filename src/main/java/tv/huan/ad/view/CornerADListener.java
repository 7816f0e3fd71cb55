/*
 * Callbacks telling a corner ad's owner whether its material loaded.
 */
package tv.huan.ad.view;

/**
 * Load events of an AdCornerView.
 */
public interface CornerADListener {
    void onLoadSuccess();

    void onLoadFailure();
}
