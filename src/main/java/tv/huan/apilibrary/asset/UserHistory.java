/*
 * Stores one viewing-history record as a row of the ORMLite table UserHistory: the content id,
 * type and name, asset type, source code and name, watched duration, long-video and episode ids,
 * episode name and index, a timestamp, update text and a cover. Each persisted field maps to an
 * explicitly named column, so a Java field can be renamed without altering the table, but changing
 * a columnName changes the schema. ORMLite builds rows through the implicit no-argument
 * constructor, so any added constructor must keep one alongside it.
 */
package tv.huan.apilibrary.asset;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "UserHistory")
public class UserHistory implements Serializable {
    /**
     * Pinned so Java-serialized instances keep deserializing; it has no effect on the ORMLite
     * table.
     */
    private static final long serialVersionUID = 1946299241907836694L;

    /**
     * The database assigns this id on insert, and ORMLite writes it back into the object; before
     * insertion it reads 0.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = "cid")
    private long cid;
    @DatabaseField(columnName = "ctype")
    private int ctype;
    @DatabaseField(columnName = "cname")
    private String cname;
    @DatabaseField(columnName = "assetType")
    private int assetType;
    @DatabaseField(columnName = "sourceCode")
    private String sourceCode;
    @DatabaseField(columnName = "sourceName")
    private String sourceName;
    @DatabaseField(columnName = "duration")
    private int duration; //播放时长
    /**
     * longVideoId, episodesId and episodesIndex are independent columns next to cid; nothing in
     * this class ties their values together.
     */
    @DatabaseField(columnName = "longVideoId")
    private long longVideoId;
    @DatabaseField(columnName = "episodesId")
    private long episodesId;
    @DatabaseField(columnName = "episodesName")
    private String episodesName;
    @DatabaseField(columnName = "episodesIndex")
    private int episodesIndex;

    /**
     * timeStamp is a raw long; this class applies no unit or clock to it.
     */
    @DatabaseField(columnName = "timeStamp")
    private long timeStamp;
    @DatabaseField(columnName = "updateInfo")
    private String updateInfo;
    /**
     * ccover and updateInfo are string columns that hold null when never set.
     */
    @DatabaseField(columnName = "ccover")
    private String ccover;

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getCcover() {
        return ccover;
    }

    public void setCcover(String ccover) {
        this.ccover = ccover;
    }

    public String getSourceCode() {
        return sourceCode;
    }

    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public long getLongVideoId() {
        return longVideoId;
    }

    public void setLongVideoId(long longVideoId) {
        this.longVideoId = longVideoId;
    }

    public long getEpisodesId() {
        return episodesId;
    }

    public void setEpisodesId(long episodesId) {
        this.episodesId = episodesId;
    }

    public String getEpisodesName() {
        return episodesName;
    }

    public void setEpisodesName(String episodesName) {
        this.episodesName = episodesName;
    }

    public int getEpisodesIndex() {
        return episodesIndex;
    }

    public void setEpisodesIndex(int episodesIndex) {
        this.episodesIndex = episodesIndex;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getCid() {
        return cid;
    }

    public void setCid(long cid) {
        this.cid = cid;
    }

    public int getCtype() {
        return ctype;
    }

    public void setCtype(int ctype) {
        this.ctype = ctype;
    }

    public int getAssetType() {
        return assetType;
    }

    public void setAssetType(int assetType) {
        this.assetType = assetType;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public void setUpdateInfo(String updateInfo) {
        this.updateInfo = updateInfo;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
