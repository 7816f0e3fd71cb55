/*
 * Holds a user's VIP state: an older VIP flag, a last VIP time, an icon string and the active VIP
 * status. Unlike its sibling models it is not Serializable.
 */
package tv.huan.apilibrary.asset;

public class KlkUserVipModel {
    private int oldVIP;
    private long lastVipTime;
    private String vipIco;
    /**
     * 用户模棱两可的vip状态（0 非vip、1 vip、2 即将到期、3 即将过期）
     */
    private int activeVIP;

    public int getOldVIP() {
        return oldVIP;
    }

    public void setOldVIP(int oldVIP) {
        this.oldVIP = oldVIP;
    }

    public long getLastVipTime() {
        return lastVipTime;
    }

    public void setLastVipTime(long lastVipTime) {
        this.lastVipTime = lastVipTime;
    }

    public String getVipIco() {
        return vipIco;
    }

    public void setVipIco(String vipIco) {
        this.vipIco = vipIco;
    }

    /**
     * An unset value reads 0, the documented non-VIP state.
     */
    public int getActiveVIP() {
        return activeVIP;
    }

    public void setActiveVIP(int activeVIP) {
        this.activeVIP = activeVIP;
    }
}
