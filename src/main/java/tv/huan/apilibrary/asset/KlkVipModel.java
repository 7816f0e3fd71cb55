/*
 * Describes a VIP purchase page: top and bottom colors, the list of KlkVip packages, reward tip
 * and button text, a title, slogans for VIP and non-VIP users, a polling address and interval, an
 * uploader name, and background pictures with an angle. All members are get/set pairs with no
 * validation or defaults. Unlike KlkVip, this class is not Serializable.
 */
package tv.huan.apilibrary.asset;

import java.util.List;

/**
 * 快乐里vip包信息
 */
public class KlkVipModel {

    /**
     * 顶部色
     */
    private String color1;
    /**
     * 底部色
     */
    private String color2;
    /**
     * vip会员信息
     */
    private List<KlkVip> klkVips;
    /**
     * 补偿提示
     */
    private String rewardTips;

    /**
     * 补偿按钮
     */
    private String rewardBut;
    /**
     *  标题
     */
    private String title;
    /**
     *  vip结束按语
     */
    private String vipSlogan;
    /**
     *  非vip结束按语
     */
    private String unVipSlogan;

    /**
     * pollingAddress and interval are independent fields; an unset address reads null and an unset
     * interval reads 0.
     */
    private String pollingAddress;
    private String upLoaderName;

    private long interval;

    private String bgPicTop;
    private String bgPicBottom;
    /**
     * bgAngle is a plain int, and no range is enforced on it here.
     */
    private int bgAngle;


    public String getVipSlogan() {
        return vipSlogan;
    }

    public void setVipSlogan(String vipSlogan) {
        this.vipSlogan = vipSlogan;
    }

    public String getColor1() {
        return color1;
    }

    public void setColor1(String color1) {
        this.color1 = color1;
    }

    public String getColor2() {
        return color2;
    }

    public void setColor2(String color2) {
        this.color2 = color2;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
     * model. It is null until set.
     */
    public List<KlkVip> getKlkVips() {
        return klkVips;
    }

    public void setKlkVips(List<KlkVip> klkVips) {
        this.klkVips = klkVips;
    }

    public String getRewardBut() {
        return rewardBut;
    }

    public void setRewardBut(String rewardBut) {
        this.rewardBut = rewardBut;
    }

    public String getRewardTips() {
        return rewardTips;
    }

    public void setRewardTips(String rewardTips) {
        this.rewardTips = rewardTips;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Both slogans are kept side by side; this class does not choose between them.
     */
    public String getUnVipSlogan() {
        return unVipSlogan;
    }

    public void setUnVipSlogan(String unVipSlogan) {
        this.unVipSlogan = unVipSlogan;
    }

    public String getPollingAddress() {
        return pollingAddress;
    }

    public void setPollingAddress(String pollingAddress) {
        this.pollingAddress = pollingAddress;
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public int getBgAngle() {
        return bgAngle;
    }

    public void setBgAngle(int bgAngle) {
        this.bgAngle = bgAngle;
    }

    public String getBgPicTop() {
        return bgPicTop;
    }

    public void setBgPicTop(String bgPicTop) {
        this.bgPicTop = bgPicTop;
    }

    public String getBgPicBottom() {
        return bgPicBottom;
    }

    public void setBgPicBottom(String bgPicBottom) {
        this.bgPicBottom = bgPicBottom;
    }

    public String getUpLoaderName() {
        return upLoaderName;
    }

    public void setUpLoaderName(String upLoaderName) {
        this.upLoaderName = upLoaderName;
    }
}
