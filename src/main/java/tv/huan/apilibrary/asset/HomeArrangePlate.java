/*
 * One plate of the home arrangement. It holds display values (plateName, plateStyle, showMore,
 * showPlateName, type, contentType) and two content lists: data, typed by T, and plateDetails,
 * holding positioned cells.
 */
package tv.huan.apilibrary.asset;

import java.io.Serializable;
import java.util.List;

public class HomeArrangePlate<T> implements Serializable {

    private static final long serialVersionUID = 300344059542368344L;

    private int type;
    private List<T> data;
    private List<HomeArrangePlateDetail> plateDetails;
    private String plateName;
    private int plateStyle;
    private int showMore;
    private int showPlateName;
    private int contentType;

    public int getType() {
        return type;
    }

    public List<T> getData() {
        return data;
    }

    /**
     * data is the only replaceable part. T is erased at runtime, so nothing checks that the new
     * elements match T.
     */
    public void setData(List<T> data) {
        this.data = data;
    }

    public List<HomeArrangePlateDetail> getPlateDetails() {
        return plateDetails;
    }

    public String getPlateName() {
        return plateName;
    }

    public int getPlateStyle() {
        return plateStyle;
    }

    public int getShowMore() {
        return showMore;
    }

    public int getShowPlateName() {
        return showPlateName;
    }

    public int getContentType() {
        return contentType;
    }
}
