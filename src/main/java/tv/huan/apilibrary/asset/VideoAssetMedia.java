/*
 * Describes one media file of a video asset: its ids, original and current file paths, and MTS
 * begin and end times, each kept in two fields. It also holds storage and file type ids,
 * definition, duration, MTS status and publish status. All members are plain get/set pairs with no
 * validation, and instances are Serializable.
 */
package tv.huan.apilibrary.asset;

import java.io.Serializable;

public class VideoAssetMedia implements Serializable {
    private static final long serialVersionUID = 2830953925310377634L;

    private long id;
    private long assetid;
    /**
     * originfilepath and filepath are independent strings; neither path is built from the other.
     */
    private String originfilepath;
    private String filepath;
    private long mtsbegindate;
    /**
     * mtsbegindate and mtsbegindateMS are separate fields that are never derived from each other
     * here, so setting one leaves the other unchanged; the same holds for the end-date pair.
     */
    private long mtsbegindateMS;
    private long mtsenddate;
    private long mtsenddateMS;
    private int storageid;
    private int filetype;
    /**
     * An unset value reads 0, which is none of the listed resolutions 1 to 3.
     */
    private int definition; //	分辨率 1：480P，2：720P，3：1080P
    private int duration; //时长
    private int mtsstatus;//mts转码状态
    /**
     * An unset value reads 0, which the inline list gives as offline, so a missing status looks
     * offline.
     */
    private int status;   //片源状态:0-下线1-上线2-待上线

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getAssetid() {
        return assetid;
    }

    public void setAssetid(long assetid) {
        this.assetid = assetid;
    }

    public String getOriginfilepath() {
        return originfilepath;
    }

    public void setOriginfilepath(String originfilepath) {
        this.originfilepath = originfilepath;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public long getMtsbegindate() {
        return mtsbegindate;
    }

    public void setMtsbegindate(long mtsbegindate) {
        this.mtsbegindate = mtsbegindate;
    }

    public long getMtsenddate() {
        return mtsenddate;
    }

    public void setMtsenddate(long mtsenddate) {
        this.mtsenddate = mtsenddate;
    }

    public int getStorageid() {
        return storageid;
    }

    public void setStorageid(int storageid) {
        this.storageid = storageid;
    }

    public int getFiletype() {
        return filetype;
    }

    public void setFiletype(int filetype) {
        this.filetype = filetype;
    }

    public int getDefinition() {
        return definition;
    }

    public void setDefinition(int definition) {
        this.definition = definition;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getMtsstatus() {
        return mtsstatus;
    }

    public void setMtsstatus(int mtsstatus) {
        this.mtsstatus = mtsstatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getMtsbegindateMS() {
        return mtsbegindateMS;
    }

    public void setMtsbegindateMS(long mtsbegindateMS) {
        this.mtsbegindateMS = mtsbegindateMS;
    }

    public long getMtsenddateMS() {
        return mtsenddateMS;
    }

    public void setMtsenddateMS(long mtsenddateMS) {
        this.mtsenddateMS = mtsenddateMS;
    }
}
