/*
 * Holds one message record: its type, cover, content, channel and live-time references, user, open
 * flag and business link details, set and read through plain accessors. Most String getters turn a
 * null or empty field into "" and write that back, so after the first read the field is never
 * null. The getters for msgType, msgCover, msgContent and huanWords return the stored value
 * unchanged, which may be null.
 */
package tv.klk.video.entity;

import android.text.TextUtils;

public class MessBody {
	
	/**
	 * Possible values for msgType; nothing in this class checks msgType against them, so any
	 * string can be stored.
	 */
	public static final String MESS_TYPE_INTERACT = "interact";
	public static final String MESS_TYPE_ORDER = "order";
	public static final String MESS_TYPE_OPEN = "open";
	public static final String MESS_TYPE_SORCE = "sorce";
	
	/**
	 * Plain int with no normalization; it stays 0 until setDbId is called.
	 */
	private int dbId;
	//消息类型，取值见 MESS_TYPE_* 常量
	private String msgType;
	
	//消息封面
	private String msgCover;
	
	//消息内容
	private String msgContent;
	
	//栏目code
	private String channelCode;
	
	//频道名称
	private String channelName;

	//所属直播时间
	private String pointTime;
	
	//所属直播时间id
	private String pointTimeId;
    //interact消息对应的typeId
	private String typeId;
	
	//用户id
	private String userid;
	
	//是否开启
	private boolean isOpen;
	
	//业务id
	private String businessId;
	
	//业务类型对应的名称
	private String businessName;
	
	//业务跳转链接
	private String businessUrl;
	
	private String huanWords;
	
	
	/**
	 * Returns "" for both null and empty values; for example, after setTypeId(null) the first call
	 * stores "" in the field and returns it.
	 */
	public String getTypeId() {
		if(TextUtils.isEmpty(typeId)){
			typeId = "";
		}
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	/**
	 * Defaults to false until setOpen is called.
	 */
	public boolean isOpen() {
		return isOpen;
	}

	public void setOpen(boolean isOpen) {
		this.isOpen = isOpen;
	}

	public int getDbId() {
		return dbId;
	}

	public void setDbId(int dbId) {
		this.dbId = dbId;
	}

	public String getBusinessName() {
		if(TextUtils.isEmpty(businessName)){
			businessName = "";
		}
		return businessName;
	}

	public void setBusinessName(String businessName) {
		this.businessName = businessName;
	}

	public String getBusinessId() {
		if(TextUtils.isEmpty(businessId)){
			businessId = "";
		}
		return businessId;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	public String getBusinessUrl() {
		if(TextUtils.isEmpty(businessUrl)){
			businessUrl = "";
		}
		return businessUrl;
	}

	public void setBusinessUrl(String businessUrl) {
		this.businessUrl = businessUrl;
	}

	public String getHuanWords() {
		return huanWords;
	}

	public void setHuanWords(String huanWords) {
		this.huanWords = huanWords;
	}

	/**
	 * Unlike getTypeId, returns the field as is, so it can be null; a check written as
	 * MESS_TYPE_ORDER.equals(getMsgType()) still works when it is.
	 */
	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public String getMsgCover() {
		return msgCover;
	}

	public void setMsgCover(String msgCover) {
		this.msgCover = msgCover;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}
	
	public String getChannelCode() {
		if(TextUtils.isEmpty(channelCode)){
			channelCode = "";
		}
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public String getChannelName() {
		if(TextUtils.isEmpty(channelName)){
			channelName = "";
		}
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public String getPointTime() {
		if(TextUtils.isEmpty(pointTime)){
			pointTime = "";
		}
		return pointTime;
	}

	public void setPointTime(String pointTime) {
		this.pointTime = pointTime;
	}

	public String getPointTimeId() {
		if(TextUtils.isEmpty(pointTimeId)){
			pointTimeId = "";
		}
		return pointTimeId;
	}

	public void setPointTimeId(String pointTimeId) {
		this.pointTimeId = pointTimeId;
	}

	/**
	 * Same normalization as getTypeId: a null or empty userid is replaced by "" and kept.
	 */
	public String getUserid() {
		if(TextUtils.isEmpty(userid)){
			userid = "";
		}
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

}
