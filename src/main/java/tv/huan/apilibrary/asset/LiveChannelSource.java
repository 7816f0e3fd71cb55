/*
 * Describes one playable source of a live channel: ids and codes, a sort value, monitor codes, an
 * expiry time, a play URL, a display name, and broadcast and IPC flags. Fields are plain get/set
 * pairs, and instances are Serializable, so all of them are part of the serialized form.
 */
package tv.huan.apilibrary.asset;

import java.io.Serializable;

public class LiveChannelSource implements Serializable {
    private static final long serialVersionUID = 8136263577918192300L;

    private long id;
    private String chcode;
    private String sourceCode;
    private int sort;
    private String[] monitorCodes;
    private long expireTime;
    private String playUrl;
    private String liveName;
    private int isBroadcast;
    /**
     * Starts at 1 rather than the int default 0, so a source counts as IPC unless setIsIpc changes
     * it.
     */
    private int isIpc = 1; //是否为ipc源,默认为ipc

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getLiveName() {
        return liveName;
    }

    public void setLiveName(String liveName) {
        this.liveName = liveName;
    }

    public int getIsBroadcast() {
        return isBroadcast;
    }

    public void setIsBroadcast(int isBroadcast) {
        this.isBroadcast = isBroadcast;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getChcode() {
        return chcode;
    }

    public void setChcode(String chcode) {
        this.chcode = chcode;
    }

    public String getSourceCode() {
        return sourceCode;
    }

    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * Returns the stored array itself, so a caller writing into it changes this source. It is null
     * until set.
     */
    public String[] getMonitorCodes() {
        return monitorCodes;
    }

    public void setMonitorCodes(String[] monitorCodes) {
        this.monitorCodes = monitorCodes;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public int getIsIpc() {
        return isIpc;
    }

    public void setIsIpc(int isIpc) {
        this.isIpc = isIpc;
    }
}
