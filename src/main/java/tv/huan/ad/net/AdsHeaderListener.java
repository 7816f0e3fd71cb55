/*
 * AdsRequest calls getCookies and getUserAgent while building headers, and saveCookies with each
 * reply's joined name=value pairs, keyed by the request url.
 */
package tv.huan.ad.net;

/**
 * Supplies the cookies and user agent of an AdsRequest and keeps the cookies it receives.
 */
public interface AdsHeaderListener {
    void saveCookies(String url, String cookies);

    String getCookies(String url);

    String getUserAgent();
}
