/*
 * Delivers the raw reply string, leaving parsing to the caller, or the exception.
 */
package tv.huan.ad.net;

/**
 * Result of a material request: the whole reply body.
 */
public interface IAdMaterialCallback {
    void requestSuccess(String response);

    void requestFail(Exception e);
}
