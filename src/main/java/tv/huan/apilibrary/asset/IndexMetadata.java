/*
 * Carries one indexed content item for lists and posters: its type and category, titles, images,
 * duration, tags, timestamps, like and view counts, ranking state and content-provider publisher
 * details. Every member is a plain get/set pair except getPrimaryKey. That method builds a
 * composite key from ctype and cid the first time it is read while no key is set, then keeps it.
 * Instances are Serializable, so every non-transient field here is part of the serialized form.
 */
package tv.huan.apilibrary.asset;

import java.io.Serializable;

public class IndexMetadata implements Serializable {
    /**
     * Pinned so previously serialized instances still deserialize; changing it makes reading old
     * data fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1527591056899L;
    private long id;// 主键
    /**
     * Filled by getPrimaryKey when null or blank; a non-blank value set explicitly is returned
     * unchanged.
     */
    private String primaryKey;//ctype_cid

    private int ctype;//类型
    private int categoryId;
    private int specialType;//0不显示 1播放icn 2双角标


    private long cid;
    private String title;//标题
    private String posterTitle;//海报标题
    private String bgImage;
    private String coverImage;
    private int duration;

    private String tagids;
    private String tags;
    /**
     * onlinetime, createtime and topStartDate are raw longs; this class applies no time unit or
     * conversion to them.
     */
    private long onlinetime;
    private long createtime;
    /**
     * likes and views are held as long rather than int, so counts beyond the int range still fit.
     */
    private long likes;
    private long views;
    private int status;
    private int topStatus; //0 是新数据 1上榜 , 2 下榜
    private long topStartDate; //生效日期

    /**
     * The three publisher fields are set independently; nothing here keeps them consistent with
     * each other.
     */
    private String cpPublisherCode;
    private String cpPublisherName;
    private String cpPublisherImage;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Derives the key as ctype + "_" + cid when the stored key is null or only whitespace, and
     * writes it back into the field. For example, ctype 3 and cid 1024 give "3_1024". Because the
     * result is cached, later calls to setCtype or setCid do not change the key; call
     * setPrimaryKey(null) to have it derived again.
     */
    public String getPrimaryKey() {
        if (primaryKey == null || primaryKey.trim().length() == 0) {
            primaryKey = ctype + "_" + cid;
        }
        return primaryKey;
    }

    /**
     * A null or blank value does not stay as the key: the next getPrimaryKey call replaces it with
     * the derived ctype_cid value.
     */
    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public int getCtype() {
        return ctype;
    }

    public void setCtype(int ctype) {
        this.ctype = ctype;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getSpecialType() {
        return specialType;
    }

    public void setSpecialType(int specialType) {
        this.specialType = specialType;
    }

    public long getCid() {
        return cid;
    }

    public void setCid(long cid) {
        this.cid = cid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPosterTitle() {
        return posterTitle;
    }

    public void setPosterTitle(String posterTitle) {
        this.posterTitle = posterTitle;
    }

    public String getBgImage() {
        return bgImage;
    }

    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getTagids() {
        return tagids;
    }

    public void setTagids(String tagids) {
        this.tagids = tagids;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public long getOnlinetime() {
        return onlinetime;
    }

    public void setOnlinetime(long onlinetime) {
        this.onlinetime = onlinetime;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public long getLikes() {
        return likes;
    }

    public void setLikes(long likes) {
        this.likes = likes;
    }

    public long getViews() {
        return views;
    }

    public void setViews(long views) {
        this.views = views;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTopStatus() {
        return topStatus;
    }

    public void setTopStatus(int topStatus) {
        this.topStatus = topStatus;
    }

    public long getTopStartDate() {
        return topStartDate;
    }

    public void setTopStartDate(long topStartDate) {
        this.topStartDate = topStartDate;
    }

    public String getCpPublisherCode() {
        return cpPublisherCode;
    }

    public void setCpPublisherCode(String cpPublisherCode) {
        this.cpPublisherCode = cpPublisherCode;
    }

    public String getCpPublisherName() {
        return cpPublisherName;
    }

    public void setCpPublisherName(String cpPublisherName) {
        this.cpPublisherName = cpPublisherName;
    }

    public String getCpPublisherImage() {
        return cpPublisherImage;
    }

    public void setCpPublisherImage(String cpPublisherImage) {
        this.cpPublisherImage = cpPublisherImage;
    }


}
