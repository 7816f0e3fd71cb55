/*
 * Holds a user's VIP type as an int code and the VIP end time as a long, with plain accessors and
 * a fixed serialization version id.
 */
package tv.huan.apilibrary.response;

import java.io.Serializable;

public class UserVipInfo implements Serializable {

    private static final long serialVersionUID = 7335574639883445160L;
    private int vipType;
    private long endTime;

    /**
     * 获取 用户VIP类型
     * @return vip类型
     */
    public int getVipType() {
        return vipType;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    /**
     * 获取 用户VIP截止时间
     * @return VIP截止时间
     */
    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
