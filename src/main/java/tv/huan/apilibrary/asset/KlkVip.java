/*
 * Describes one purchasable VIP package for display: title, corner label text and style, member
 * tier, original, current and renewal prices, tip text and background color, a picture and a sort
 * key. Every member is a plain get/set pair with no validation, and instances are Serializable.
 */
package tv.huan.apilibrary.asset;

import java.io.Serializable;

public class KlkVip implements Serializable {

    private static final long serialVersionUID = 8781097092013095460L;

    /**
     * 标题
     */
    private String title;
    /**
     * 角标内容
     */
    private String labelContent;
    /**
     * 角标样式
     * 1（热销）、2（性价比）、3（尊享）、4（最优）、5（新品）
     */
    private int labelStyle;
    /**
     *  会员分类 0 普通会员、 1 尊享会员、 2 至尊会员
     */
    private int vipType;

    /**
     * 原价
     */
    private int oldPrice;
    /**
     * 现价
     */
    private int price;
    /**
     * 续费价格
     */
    private int repeatPrice;
    /**
     * 角标内容
     */
    private String tip;
    /**
     * 角标背景色
     */
    private String tipBgColor;
    /**
     * 会员权益主图
     */
    private String picture;
    /**
     * 排序
     */
    private int sort;


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLabelContent() {
        return labelContent;
    }

    public void setLabelContent(String labelContent) {
        this.labelContent = labelContent;
    }

    /**
     * An unset value reads 0, which lies outside the documented label styles 1 to 5.
     */
    public int getLabelStyle() {
        return labelStyle;
    }

    public void setLabelStyle(int labelStyle) {
        this.labelStyle = labelStyle;
    }


    /**
     * An unset value reads 0, the documented ordinary-member tier, so a missing value cannot be
     * told apart from an explicit 0.
     */
    public int getVipType() {
        return vipType;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    /**
     * Prices are plain ints with no unit or currency stored. For example, oldPrice 3000 and price
     * 2000 differ by 1000 in that same unit.
     */
    public int getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(int oldPrice) {
        this.oldPrice = oldPrice;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getRepeatPrice() {
        return repeatPrice;
    }

    public void setRepeatPrice(int repeatPrice) {
        this.repeatPrice = repeatPrice;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getTipBgColor() {
        return tipBgColor;
    }

    public void setTipBgColor(String tipBgColor) {
        this.tipBgColor = tipBgColor;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    /**
     * Nothing in this class orders by sort; the value is only carried.
     */
    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
