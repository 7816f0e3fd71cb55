/*
 * One trade record: order number, title, main image, total fee, pay time and asset id, all
 * read-only.
 */
package tv.huan.apilibrary.asset;

import java.io.Serializable;

public class KlkTradeRecord implements Serializable {

    private static final long serialVersionUID = 710425833614327375L;

    private String orderNum;
    private String title;
    private String mainImg;
    /**
     * totalFee is an int and payTime a long, and the class applies no unit to either, so any
     * conversion for display is left to the caller.
     */
    private int totalFee;
    private long payTime;
    private String assetId;

    public String getOrderNum() {
        return orderNum;
    }

    public String getTitle() {
        return title;
    }

    public String getMainImg() {
        return mainImg;
    }

    public int getTotalFee() {
        return totalFee;
    }

    public long getPayTime() {
        return payTime;
    }

    public String getAssetId() {
        return assetId;
    }
}
