package tv.huan.apilibrary.asset;

import java.io.Serializable;

/**
 * Serializable bean describing a coupon popup and an optional target screen: ids, style and type
 * codes, popup image and text, popup size and placement, and image, size and placement values for
 * a target button and a target message. Sizes are stored as ints and every top or left offset as a
 * double. Accessors read and write fields directly, with no checks and no defaults beyond Java's
 * zero and null.
 */
public class CouponGoodsWeb implements Serializable {

    /**
     * Stream version id for Java serialization; a changed value makes older serialized copies
     * unreadable as this class.
     */
    private static final long serialVersionUID = 5487971321703779311L;
    private long id;//编号
    private long goodsId;//物品编号
    private int style;//样式
    /**
     * Style and type are bare int codes; no mapping of their values exists in this class, so any
     * number set is kept.
     */
    private int type;//类型
    private String popupImage;//弹窗图片
    private String popupTitle;//弹窗标题
    private String popupFooter;//弹窗落款
    /**
     * Int with no unit attached here; 0 is also what an instance reports when this was never set.
     */
    private int popupShowTime;//弹窗显示时间
    private int popupWidth;//弹窗宽度
    private int popupHeight;//弹窗高度
    /**
     * The location code and the two percentage offsets below are stored side by side; nothing here
     * decides which one applies when both are set.
     */
    private int popupLocation;//弹窗位置
    private double popupTop;//距顶百分比
    private double popupLeft;//距左百分比
    /**
     * Int flag rather than boolean; the target fields after it are stored whatever its value,
     * since no setter consults it.
     */
    private int hasTarget;//是否有目标弹窗
    private String targetBackgroundImage;//目标背景图片
    private String targetButtonImage;//目标按钮图片
    /**
     * The button and message blocks each have width, height, top and left in the same order, with
     * ints for size and doubles for offsets, so both blocks read the same way.
     */
    private int targetButtonWidth;//目标按钮弹窗显示时宽度
    private int targetButtonHeight;//目标按钮弹窗显示时高度
    private double targetButtonTop;//目标按钮弹窗显示时距顶部百分比
    private double targetButtonLeft;//目标按钮弹窗显示时距左部百分比
    private String targetMessageImage;//目标提示图片
    private int targetMessageWidth;//目标提示弹窗显示时宽度
    private int targetMessageHeight;//目标提示弹窗显示时高度
    private double targetMessageTop;//目标提示弹窗显示时距顶部百分比
    private double targetMessageLeft;//目标提示弹窗显示时距左部百分比


    /**
     * Record id and goods id are separate longs; neither accessor derives one from the other.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPopupImage() {
        return popupImage;
    }

    public void setPopupImage(String popupImage) {
        this.popupImage = popupImage;
    }

    public String getPopupTitle() {
        return popupTitle;
    }

    public void setPopupTitle(String popupTitle) {
        this.popupTitle = popupTitle;
    }

    public String getPopupFooter() {
        return popupFooter;
    }

    public void setPopupFooter(String popupFooter) {
        this.popupFooter = popupFooter;
    }

    public int getPopupShowTime() {
        return popupShowTime;
    }

    public void setPopupShowTime(int popupShowTime) {
        this.popupShowTime = popupShowTime;
    }

    public int getPopupWidth() {
        return popupWidth;
    }

    public void setPopupWidth(int popupWidth) {
        this.popupWidth = popupWidth;
    }

    public int getPopupHeight() {
        return popupHeight;
    }

    public void setPopupHeight(int popupHeight) {
        this.popupHeight = popupHeight;
    }

    public int getPopupLocation() {
        return popupLocation;
    }

    public void setPopupLocation(int popupLocation) {
        this.popupLocation = popupLocation;
    }

    public double getPopupTop() {
        return popupTop;
    }

    public void setPopupTop(double popupTop) {
        this.popupTop = popupTop;
    }

    public double getPopupLeft() {
        return popupLeft;
    }

    public void setPopupLeft(double popupLeft) {
        this.popupLeft = popupLeft;
    }

    public int getHasTarget() {
        return hasTarget;
    }

    /**
     * Accepts any int; callers comparing with a fixed value see exactly what was set.
     */
    public void setHasTarget(int hasTarget) {
        this.hasTarget = hasTarget;
    }

    public String getTargetBackgroundImage() {
        return targetBackgroundImage;
    }

    public void setTargetBackgroundImage(String targetBackgroundImage) {
        this.targetBackgroundImage = targetBackgroundImage;
    }

    public String getTargetButtonImage() {
        return targetButtonImage;
    }

    public void setTargetButtonImage(String targetButtonImage) {
        this.targetButtonImage = targetButtonImage;
    }

    public int getTargetButtonWidth() {
        return targetButtonWidth;
    }

    public void setTargetButtonWidth(int targetButtonWidth) {
        this.targetButtonWidth = targetButtonWidth;
    }

    public int getTargetButtonHeight() {
        return targetButtonHeight;
    }

    public void setTargetButtonHeight(int targetButtonHeight) {
        this.targetButtonHeight = targetButtonHeight;
    }

    public double getTargetButtonTop() {
        return targetButtonTop;
    }

    public void setTargetButtonTop(double targetButtonTop) {
        this.targetButtonTop = targetButtonTop;
    }

    public double getTargetButtonLeft() {
        return targetButtonLeft;
    }

    /**
     * Plain double copy in and out, so fractional offsets such as 12.5 survive unchanged; no
     * clamping to a range is applied.
     */
    public void setTargetButtonLeft(double targetButtonLeft) {
        this.targetButtonLeft = targetButtonLeft;
    }

    public String getTargetMessageImage() {
        return targetMessageImage;
    }

    public void setTargetMessageImage(String targetMessageImage) {
        this.targetMessageImage = targetMessageImage;
    }

    public int getTargetMessageWidth() {
        return targetMessageWidth;
    }

    public void setTargetMessageWidth(int targetMessageWidth) {
        this.targetMessageWidth = targetMessageWidth;
    }

    public int getTargetMessageHeight() {
        return targetMessageHeight;
    }

    public void setTargetMessageHeight(int targetMessageHeight) {
        this.targetMessageHeight = targetMessageHeight;
    }

    public double getTargetMessageTop() {
        return targetMessageTop;
    }

    public void setTargetMessageTop(double targetMessageTop) {
        this.targetMessageTop = targetMessageTop;
    }

    public double getTargetMessageLeft() {
        return targetMessageLeft;
    }

    public void setTargetMessageLeft(double targetMessageLeft) {
        this.targetMessageLeft = targetMessageLeft;
    }
}
