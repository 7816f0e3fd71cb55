/*
 * Holds the result of creating a payment order as plain get/set pairs: the order number, mini-pay
 * info, a QR-code URL, a polling address and interval, and the status code and message reported
 * for it. It is Serializable, so all of these fields are part of its serialized form.
 */
package tv.huan.apilibrary.asset;

import java.io.Serializable;

public class KlkPayModel implements Serializable {

    private static final long serialVersionUID = -1225509162171717294L;
    //订单号
    private String orderNum;
    //迷你秀信息
    private String miniPayInfo;
    //二维码
    private String payQRCodeUrl;
    //回调间隔
    private long interval;
    //回调地址
    private String pollingAddress;
    //回调状态
    private int code;
    //回调消息
    private String message;

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getMiniPayInfo() {
        return miniPayInfo;
    }

    public void setMiniPayInfo(String miniPayInfo) {
        this.miniPayInfo = miniPayInfo;
    }

    public String getPayQRCodeUrl() {
        return payQRCodeUrl;
    }

    public void setPayQRCodeUrl(String payQRCodeUrl) {
        this.payQRCodeUrl = payQRCodeUrl;
    }

    /**
     * No default is assigned, so an unset interval reads 0 and an unset pollingAddress reads null.
     */
    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public String getPollingAddress() {
        return pollingAddress;
    }

    public void setPollingAddress(String pollingAddress) {
        this.pollingAddress = pollingAddress;
    }

    /**
     * An unset code reads 0; this class gives no meaning to any particular code value.
     */
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
