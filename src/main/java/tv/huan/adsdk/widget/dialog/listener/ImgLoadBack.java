/*
 * Declares a one-method callback; implementers receive a long cache code through loadFinish when
 * loading is done.
 */
package tv.huan.adsdk.widget.dialog.listener;

//广告图片加载完成回调
public interface ImgLoadBack {

    void loadFinish(long cacheCode);
}
