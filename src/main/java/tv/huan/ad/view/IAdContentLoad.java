/*
 * Two callbacks reporting whether an ad picture reached its view.
 */
package tv.huan.ad.view;

/**
 * Outcome of loading an ad picture into a view.
 */
public interface IAdContentLoad {
    void loadSuccess();

    void loadFailed();
}
