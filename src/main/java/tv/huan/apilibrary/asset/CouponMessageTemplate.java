package tv.huan.apilibrary.asset;

import java.io.Serializable;

/**
 * Serializable bean holding a message template tied to a coupon content item: content type and id,
 * template id and text, an app id, and the WeChat message's type, title, remarks, link and body.
 * Every accessor is a direct field read or write without checks, so null text and any int codes
 * are kept as given.
 */
public class CouponMessageTemplate implements Serializable {

    private static final long serilVersionUID = 2242756660509253233L;
    /**
     * The type is an int code and the id is a long; nothing here checks that the id belongs to
     * that type.
     */
    private int contentType;//内容类型
    private long contentId;//id
    /**
     * Three strings share one declaration; the accessors for appId sit last in the class, after
     * the message fields.
     */
    private String templateId,messageTemplate,appId;//模版ID，消息模版，应用ID
    private int wechatMessageType;//消息类型
    /**
     * The four message strings are independent; the URL is stored as plain text and never parsed
     * here.
     */
    private String wechatMessageTitle, wechatMessageRemarks, wechatMessageUrl, wechatMessageContent;//标题,备注，链接，消息内容

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public long getContentId() {
        return contentId;
    }

    public void setContentId(long contentId) {
        this.contentId = contentId;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getMessageTemplate() {
        return messageTemplate;
    }

    public void setMessageTemplate(String messageTemplate) {
        this.messageTemplate = messageTemplate;
    }

    public int getWechatMessageType() {
        return wechatMessageType;
    }

    public void setWechatMessageType(int wechatMessageType) {
        this.wechatMessageType = wechatMessageType;
    }

    public String getWechatMessageTitle() {
        return wechatMessageTitle;
    }

    public void setWechatMessageTitle(String wechatMessageTitle) {
        this.wechatMessageTitle = wechatMessageTitle;
    }

    public String getWechatMessageRemarks() {
        return wechatMessageRemarks;
    }

    public void setWechatMessageRemarks(String wechatMessageRemarks) {
        this.wechatMessageRemarks = wechatMessageRemarks;
    }

    public String getWechatMessageUrl() {
        return wechatMessageUrl;
    }

    public void setWechatMessageUrl(String wechatMessageUrl) {
        this.wechatMessageUrl = wechatMessageUrl;
    }

    public String getWechatMessageContent() {
        return wechatMessageContent;
    }

    public void setWechatMessageContent(String wechatMessageContent) {
        this.wechatMessageContent = wechatMessageContent;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
