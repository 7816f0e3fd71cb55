/*
 * Carries one boot material to BootDownloadRunnable, which reads its address, type, MD5 and ad id
 * to build the target path and check the download. getName derives the file name from the address,
 * and toString prints all four fields for logs.
 */
package tv.huan.ad.boot.download;

/**
 * One boot ad material to fetch: address, type (I|A|V|...), expected MD5 and ad id.
 */
public class BootDownloadInfo {
    private String downloadUrl;
    private String downloadtype;
    private String ad_md5;
    private String ad_pid;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDownloadtype() {
        return downloadtype;
    }

    public void setDownloadtype(String downloadtype) {
        this.downloadtype = downloadtype;
    }

    public String getAd_md5() {
        return ad_md5;
    }

    public void setAd_md5(String ad_md5) {
        this.ad_md5 = ad_md5;
    }

    public String getAd_pid() {
        return ad_pid;
    }

    public void setAd_pid(String ad_pid) {
        this.ad_pid = ad_pid;
    }

    /**
     * The file name: the address after its last '/' (the whole address when it has none).
     */
    public String getName() {
        return downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1);
    }

    @Override
    public String toString() {
        return "BootDownloadInfo{" + downloadUrl + ", " + downloadtype + ", " + ad_md5 + ", " + ad_pid + "}";
    }
}
