/*
 * Mutable bean describing one app package release: channel, version name and number, download
 * address, file checksum, update text, integer status flags and file size. Each getter returns its
 * field as stored and each setter overwrites it with no validation, so null strings and any int
 * values pass through unchanged.
 */
package tv.huan.apilibrary.asset;

public class Apk {
    private static final long serialVersionUID = -1322149710544153803L;
    private String channelCode;
    private String versionName;
    private int versionCode;
    private String downloadUrl;
    /**
     * Kept only as a string; nothing in this class computes or compares a checksum against
     * downloaded bytes.
     */
    private String filemd5;
    private String updateDescription;
    /**
     * The three flags from here on are plain ints, not booleans, so any value set is kept and no
     * meaning is assigned to particular numbers here.
     */
    private int status;
    private int isforce;
    private int needUpdate;
    /**
     * Initialised to 0, the same as an unset int, so a record whose size was never set reports 0.
     */
    private int fileSize = 0;

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getFilemd5() {
        return filemd5;
    }

    public void setFilemd5(String filemd5) {
        this.filemd5 = filemd5;
    }

    public String getUpdateDescription() {
        return updateDescription;
    }

    public void setUpdateDescription(String updateDescription) {
        this.updateDescription = updateDescription;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsforce() {
        return isforce;
    }

    public void setIsforce(int isforce) {
        this.isforce = isforce;
    }

    public int getNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(int needUpdate) {
        this.needUpdate = needUpdate;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }
}
