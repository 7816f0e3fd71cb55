/*
 * Carries the settings for a QR-code login screen: the QR image and its id, a tip image, the
 * address to poll for the login result and the polling interval. Plain getters and setters with no
 * validation, Serializable with a fixed version id.
 */
package tv.huan.apilibrary.response;

import java.io.Serializable;

public class LoginConfig implements Serializable {


    /**
     * A fixed id keeps serialized instances readable after compatible field changes; changing it
     * makes data serialized earlier fail with InvalidClassException.
     */
    private static final long serialVersionUID = -5797964463388486651L;

    private String qrcodeImage;
    private String imageId;
    private String loginTipImage;
    private String pollingAddress;
    private long interval;

    /**
     * 获取轮询间隔时间
     * @return 时间间隔
     */
    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    /**
     * 获取二维码图片
     * @return 二维码图片
     */
    public String getQrcodeImage() {
        return qrcodeImage;
    }

    public void setQrcodeImage(String qrcodeImage) {
        this.qrcodeImage = qrcodeImage;
    }

    /**
     * 获取轮询地址
     * @return 轮询地址
     */
    public String getPollingAddress() {
        return pollingAddress;
    }

    public void setPollingAddress(String pollingAddress) {
        this.pollingAddress = pollingAddress;
    }

    /**
     * 获取二维码图片ID
     * @return 二维码图片ID
     */
    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    /**
     * 获取提示图片
     * @return 提示图片
     */
    public String getLoginTipImage() {
        return loginTipImage;
    }

    public void setLoginTipImage(String loginTipImage) {
        this.loginTipImage = loginTipImage;
    }
}
