package tv.huan.apilibrary.asset;

import java.io.Serializable;
import java.util.List;

import org.litepal.crud.LitePalSupport;

/**
 * LitePal model, extending LitePalSupport so instances get the library's save and delete
 * operations, that also implements Serializable. It records where a piece of content can be played
 * from, how to launch the matching app, episode data and app download progress. All members are
 * plain accessors without checks. Download progress, maximum, state and the hasAppDownloadInfo
 * flag are separate fields that nothing here keeps in step.
 */
public class AssetMetaDataItem extends LitePalSupport implements Serializable {

    /**
     * Stream version id for Java serialization; changing it breaks reading instances serialized
     * under the old value.
     */
    private static final long serialVersionUID = -4256550587964859063L;

    /**
     * Three string fields declared together; each has its own getter and setter pair further down,
     * with sourceCode's pair last in the class.
     */
    private String sourceId, sourceCode,sourceIcon;//源ID，源编码，源ICON

    private String sourcesName;//源名称

    private String updateInfo;//更新内容

    private String openType;//打开APP方式

    private String packageName,apkName;//包名、应用名字

    private String action;//操作

    /**
     * The launch details are all free text; no parsing of parameter against paramsKey happens in
     * this class.
     */
    private String actionName, activityName, parameter, paramsKey;//操作名字、Activity名字、参数、参数名

    /**
     * Getter and setter pass the list reference through, so adding or removing episodes via either
     * side changes this object's list; null means no list was set.
     */
    private List<AssetLongVideoEpisode> episodes;//电视剧

    /**
     * Total count, latest updated count and finish status are independent ints; nothing checks
     * that the updated count stays within the total.
     */
    private int totalEpisodesNum;//总集数

    private int updateEpisodesNum;//最新更新集数

    private String updateEpisodesTime;//更新时间

    private int finishStatus;//完结状态

    /**
     * Progress and maximum are stored separately as doubles and no ratio is computed here; 0 for
     * both is also what an unset item reports.
     */
    private double appDownloadProgress;//下载AppProgress

    private double appDownloadMax;//AppMax

    private int appDownloadState;//下载AppState

    /**
     * Starts false and changes only through its setter; setting progress, maximum or state does
     * not turn it on.
     */
    private boolean hasAppDownloadInfo = false;

    public String getSourcesName() {
        return sourcesName;
    }

    public void setSourcesName(String sourcesName) {
        this.sourcesName = sourcesName;
    }

    public List<AssetLongVideoEpisode> getEpisodes() {
        return episodes;
    }

    public void setEpisodes(List<AssetLongVideoEpisode> episodes) {
        this.episodes = episodes;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceIcon() {
        return sourceIcon;
    }

    public void setSourceIcon(String sourceIcon) {
        this.sourceIcon = sourceIcon;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public void setUpdateInfo(String updateInfo) {
        this.updateInfo = updateInfo;
    }

    public String getOpenType() {
        return openType;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getApkName() {
        return apkName;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getParameter() {
        return parameter;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public int getTotalEpisodesNum() {
        return totalEpisodesNum;
    }

    public void setTotalEpisodesNum(int totalEpisodesNum) {
        this.totalEpisodesNum = totalEpisodesNum;
    }

    public int getUpdateEpisodesNum() {
        return updateEpisodesNum;
    }

    public void setUpdateEpisodesNum(int updateEpisodesNum) {
        this.updateEpisodesNum = updateEpisodesNum;
    }

    public String getUpdateEpisodesTime() {
        return updateEpisodesTime;
    }

    public void setUpdateEpisodesTime(String updateEpisodesTime) {
        this.updateEpisodesTime = updateEpisodesTime;
    }

    public double getAppDownloadProgress() {
        return appDownloadProgress;
    }

    public void setAppDownloadProgress(double appDownloadProgress) {
        this.appDownloadProgress = appDownloadProgress;
    }

    public double getAppDownloadMax() {
        return appDownloadMax;
    }

    public void setAppDownloadMax(double appDownloadMax) {
        this.appDownloadMax = appDownloadMax;
    }

    public int getAppDownloadState() {
        return appDownloadState;
    }

    public void setAppDownloadState(int appDownloadState) {
        this.appDownloadState = appDownloadState;
    }

    /**
     * Bean-style boolean accessor, so the property name seen by reflection-based tools is
     * hasAppDownloadInfo.
     */
    public boolean isHasAppDownloadInfo() {
        return hasAppDownloadInfo;
    }

    public void setHasAppDownloadInfo(boolean hasAppDownloadInfo) {
        this.hasAppDownloadInfo = hasAppDownloadInfo;
    }

    public int getFinishStatus() {
        return finishStatus;
    }

    public void setFinishStatus(int finishStatus) {
        this.finishStatus = finishStatus;
    }

    public String getParamsKey() {
        return paramsKey;
    }

    public void setParamsKey(String paramsKey) {
        this.paramsKey = paramsKey;
    }

    public String getSourceCode() {
        return sourceCode;
    }

    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }
}
