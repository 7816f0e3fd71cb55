/*
 * Keeps the signed-in user's profile, experience and VIP state in one shared instance, and mirrors
 * each value into MainSpUtil storage under fixed keys so a getter can reload it when its field is
 * empty. modifyUser copies a server User into memory and storage, pushes the id and token into
 * HuanApi, then starts fetchVipStatus. logout resets the same values and posts SIGN_IN_EXIT.
 * fetchUserInfo and frequentlyUserInfo request the user, pass the result to modifyUser and
 * announce the outcome as SignUpMessage events on EventBus. addExp sends an experience action and
 * then refreshes the user through frequentlyUserInfo with REFRESH_EXP.
 */
package tv.huan.userlibrary;

import android.content.Context;
import android.text.TextUtils;

import java.text.MessageFormat;

import org.greenrobot.eventbus.EventBus;

import tv.huan.apilibrary.asset.KlkUserVipModel;
import tv.huan.apilibrary.request.HuanApi;
import tv.huan.apilibrary.request.UserExpAction;
import tv.huan.apilibrary.response.ResponseEntity;
import tv.huan.apilibrary.response.User;
import tv.huan.apilibrary.response.UserExpLevelInfo;
import tv.huan.apilibrary.response.UserVipInfo;
import tv.huan.userlibrary.eventbean.SignUpMessage;
import tv.huan.userlibrary.util.LogUtil;
import tv.huan.userlibrary.util.MainSpUtil;
import tv.huan.userlibrary.util.NormalToastUtil;

@SuppressWarnings("Duplicates")
public class UserService {

    /**
     * Event codes carried by SignUpMessage; of these, this class itself posts SIGN_IN_REFRESH,
     * SIGN_IN_EXP, SIGN_IN_EXIT, SIGN_IN_FAILURE and VIP_STATUS_REFRESHED.
     */
    public static final int SIGN_IN = 1;
    public static final int SIGN_IN_SUCCESS = 2;
    public static final int SIGN_IN_FAILURE = 3; //退出登录 并发出通知
    public static final int SIGN_IN_REFRESH = 4; //刷新登录 fetchUserInfo完成
    public static final int SIGN_IN_EXIT = 5; //退出登录成功的通知
    public static final int SIGN_IN_EXP = 6;  //Exp刷新，专供通知Detail
    public static final int VIP_STATUS_REFRESHED = 100; //Vip状态刷新
    private final String TAG = UserService.class.getSimpleName();
    private static UserService instance;
    /**
     * Action value for frequentlyUserInfo, separate from the public event codes even though it
     * shares the value 1 with SIGN_IN.
     */
    private static final int REFRESH_EXP = 1;
    private long userId;
    private String userToken;
    private String screenName;
    private int gender;
    private String phone;
    private String avatar;
    private int expLevel;
    private int currLevelExp;
    private int vipType;
    /**
     * -1 is the "not loaded" marker: getOldVIP reads storage only while the field is -1, and
     * storage also defaults to -1.
     */
    private int oldVIP = -1;
    private long vipExpireDate;
    private int exp;
    private int nextLevelExp;
    /**
     * Written only by fetchVipStatus from the server reply; 0 doubles as both "none" and "not
     * loaded".
     */
    private long lastVipTime; //上次会员过期时间

    /**
     * Storage keys; renaming one leaves values saved under the old key unreachable, so getters
     * would fall back to defaults.
     */
    private static final String USER_ID = "user_id";
    private static final String USER_TOKEN = "user_token";
    private static final String USER_AVATAR = "user_avatar";
    private static final String USER_GENDER = "user_gender";
    private static final String USER_PHONE = "user_phone";
    private static final String USER_SCREEN_NAME = "user_screen_name";
    private static final String USER_VIP_TYPE = "user_vip_type";
    private static final String USER_OLD_VIP = "user_old_vip";
    private static final String USER_VIP_EXPIRE_DATE = "user_expire_date";
    private static final String USER_EXP = "user_exp";
    private static final String USER_LAST_VIP_TIME = "user_last_vip_time";

    private static final String USER_CURR_LEVEL_EXP = "user_curr_level_exp";
    private static final String USER_NEXT_LEVEL_EXP = "user_next_level_exp";
    private static final String USER_EXP_LEVEL = "user_exp_level";

    /**
     * Created lazily on first call; every caller then shares this object and its cached fields.
     */
    public static UserService getInstance() {
        if (instance == null)
            instance = new UserService();
        return instance;
    }

    /**
     * A null user is ignored. The plain setters for exp, exp level, current and next level exp
     * only change memory, so the paired setLocal calls are what persist those four values.
     */
    public void modifyUser(User user) {
        if (user == null)
            return;

        setAvatar(user.getHeadImage());
        setLocalAvatar(user.getHeadImage());
        // A missing sex becomes 0, the same value logout writes.
        setGender(user.getSex() == null ? 0 : user.getSex());
        setPhone(user.getPhone());
        setLocalPhone(user.getPhone());
        setLocalGender(user.getSex() == null ? 0 : user.getSex());

        setUserId(user.getUserId());
        setLocalUserId(user.getUserId());

        setUserToken(user.getUserToken());
        setLocalUserToken(user.getUserToken());

        setScreenName(user.getNickname());
        setLocalScreenName(user.getNickname());

        setExp(user.getExp());
        setLocalExp(user.getExp());

        setExpLevel(user.getExplevel());
        setLocalExpLevel(user.getExplevel());

        setCurrLevelExp(user.getCurrLevelExp());
        setLocalCurrLevelExp(user.getCurrLevelExp());

        setNextLevelExp(user.getNextLevelExp());
        setLocalNextLevelExp(user.getNextLevelExp());

        // Without VIP info the type and expire date drop to 0, so a previous account's VIP state
        // is not carried over.
        if (user.getUserVipInfo() != null) {
            UserVipInfo userVipInfo = user.getUserVipInfo();
            setVipType(userVipInfo.getVipType());
            setLocalVipType(userVipInfo.getVipType());

            setVipExpireDate(userVipInfo.getEndTime());
            setLocalVipExpireDate(userVipInfo.getEndTime());
        } else {
            setVipType(0);
            setLocalVipType(0);

            setVipExpireDate(0);
            setLocalVipExpireDate(0);
        }

        // fetchVipStatus passes no token of its own, so the id and token are placed in HuanApi
        // before it is called.
        HuanApi.getInstance().setUserId(getUserId());
        HuanApi.getInstance().setUserToken(getUserToken());

        // Runs asynchronously and later overwrites vipType with the server's active flag (1 or 0),
        // so the type set above may be replaced.
        fetchVipStatus();
    }

    //登出
    public void logout(SignUpMessage message) {
        // Memory and storage must both be cleared: the getters treat 0 or "" as "not loaded" and
        // reread storage, so clearing only the fields would bring the old user back.
        setUserId(0);
        setLocalUserId(0);

        setUserToken("");
        setLocalUserToken("");

        setGender(0);
        setLocalGender(0);

        setPhone("");
        setLocalPhone("");

        setScreenName("");
        setLocalScreenName("");

        setAvatar("");
        setLocalAvatar("");

        setExp(0);
        setLocalExp(0);

        setExpLevel(0);
        setLocalExpLevel(0);

        setCurrLevelExp(0);
        setLocalCurrLevelExp(0);

        setNextLevelExp(0);
        setLocalNextLevelExp(0);

        setVipType(0);
        setLocalVipType(0);

        setVipExpireDate(0);
        setLocalVipExpireDate(0);

        // Resets to the "not loaded" markers, -1 and 0; no setLocal pair is needed because these
        // setters already persist.
        setOldVIP(-1);
        setLastVipTime(0);

        HuanApi.getInstance().setUserId(0);
        HuanApi.getInstance().setUserToken("");

        // message must not be null, since its source is copied into the exit event.
        EventBus.getDefault().post(new SignUpMessage(SIGN_IN_EXIT, message.getSource()));
    }

    /**
     * Signed in means a non-empty token, from memory or, failing that, storage.
     */
    public boolean isSignedUp() {
        String userToken = getUserToken();
        if (TextUtils.isEmpty(userToken))
            return false;

        return true;
    }

    /**
     * Without a token nothing is sent. context is used only to show the server's feedback toast.
     */
    public void addExp(final Context context, String expCode, String objectKey) {

        LogUtil.v(TAG, "addExp->objectKey:" + objectKey + "|expCode:" + expCode);

        if (!isSignedUp())
            return;

        LogUtil.v(TAG, "addExp -> signedUp");

        UserExpAction userExpAction = new UserExpAction();
        userExpAction.setUserToken(getUserToken());
        userExpAction.setExpCode(expCode);
        userExpAction.setObjectKey(objectKey);
        HuanApi.getInstance().addExp(0, 20, userExpAction, new HuanApi.Callback<ResponseEntity>() {

            @Override
            public void onCompleted(ResponseEntity entity) {
                LogUtil.v(TAG, "addExp->onCompleted");

                if (entity == null)
                    return;

                if (entity.getUserExpLevelInfo() != null) {
                    UserExpLevelInfo userExpLevelInfo = entity.getUserExpLevelInfo();

                    if (!TextUtils.isEmpty(userExpLevelInfo.getMsg())) {
                        LogUtil.v(TAG, "userExpLevelInfo.getMsg():" + userExpLevelInfo.getMsg());
                        // With a single String argument this pattern yields the message text
                        // unchanged.
                        String feedbackMsg = MessageFormat.format("{0}", userExpLevelInfo.getMsg());
                        NormalToastUtil.showToast(context, feedbackMsg, 4000);
                    }

                    // Passing REFRESH_EXP makes frequentlyUserInfo post SIGN_IN_EXP instead of
                    // SIGN_IN_REFRESH once the fresh user data is saved.
                    frequentlyUserInfo(getUserToken(), REFRESH_EXP, new SignUpMessage(SIGN_IN_EXP, "community_detail_activity")); //刷新一下经验

                    LogUtil.v(TAG, entity.getUserExpLevelInfo().toString());

                } else {
                    LogUtil.v(TAG, "getUserExpLevelInfo is null!");
                }

            }

            @Override
            public void onError(int code, String msg) {
                // Errors are only logged; no refresh or event follows.
                LogUtil.v(TAG, "onError --> " + code + " : " + msg);
            }
        });


    }

    /**
     * Each local accessor reads or writes one MainSpUtil key, defaulting to 0, "" or, for the
     * old-VIP flag, -1.
     */
    private long getLocalUserId() {
        return MainSpUtil.getLong(USER_ID, 0);
    }

    private void setLocalUserId(long userId) {
        MainSpUtil.putLong(USER_ID, userId);
    }

    private String getLocalUserToken() {
        return MainSpUtil.getString(USER_TOKEN, "");
    }

    private void setLocalUserToken(String userToken) {
        MainSpUtil.putString(USER_TOKEN, userToken);
    }

    private String getLocalAvatar() {
        return MainSpUtil.getString(USER_AVATAR, "");
    }

    private void setLocalAvatar(String avatar) {
        MainSpUtil.putString(USER_AVATAR, avatar);
    }

    private int getLocalGender() {
        return MainSpUtil.getInt(USER_GENDER, 0);
    }

    private void setLocalGender(int gender) {
        MainSpUtil.putInt(USER_GENDER, gender);
    }

    private String getLocalPhone() {
        return MainSpUtil.getString(USER_PHONE, "");
    }

    private void setLocalPhone(String phone) {
        MainSpUtil.putString(USER_PHONE, phone);
    }

    private String getLocalScreenName() {
        return MainSpUtil.getString(USER_SCREEN_NAME, "");
    }

    private void setLocalScreenName(String screenName) {
        MainSpUtil.putString(USER_SCREEN_NAME, screenName);
    }

    private int getLocalVipType() {
        return MainSpUtil.getInt(USER_VIP_TYPE, 0);
    }

    private void setLocalVipType(int vipType) {
        MainSpUtil.putInt(USER_VIP_TYPE, vipType);
    }

    /**
     * Default -1 matches the oldVIP "not loaded" marker, so an unsaved flag stays -1.
     */
    private int getLocalOldVip() {
        return MainSpUtil.getInt(USER_OLD_VIP, -1);
    }

    private void setLocalOldVip(int oldVIP) {
        MainSpUtil.putInt(USER_OLD_VIP, oldVIP);
    }

    private long getLocalLastVipTime() {
        return MainSpUtil.getLong(USER_LAST_VIP_TIME, 0);
    }

    private void setLocalLastVipTime(long lastVipTime) {
        MainSpUtil.putLong(USER_LAST_VIP_TIME, lastVipTime);
    }

    @Deprecated
    private long getLocalVipExpireDate() {
        return MainSpUtil.getLong(USER_VIP_EXPIRE_DATE, 0);
    }

    @Deprecated
    private void setLocalVipExpireDate(long vipExpireDate) {
        MainSpUtil.putLong(USER_VIP_EXPIRE_DATE, vipExpireDate);
    }

    private int getLocalExp() {
        return MainSpUtil.getInt(USER_EXP, 0);
    }

    private void setLocalExp(int exp) {
        MainSpUtil.putInt(USER_EXP, exp);
    }

    @SuppressWarnings("deprecation")
    private int getLocalExpLevel() {
        return MainSpUtil.getInt(USER_EXP_LEVEL, 0);
    }

    @SuppressWarnings("deprecation")
    private void setLocalExpLevel(int expLevel) {
        MainSpUtil.putInt(USER_EXP_LEVEL, expLevel);
    }

    private void setLocalCurrLevelExp(int currLevelExp) {
        MainSpUtil.putInt(USER_CURR_LEVEL_EXP, currLevelExp);
    }

    private int getLocalCurrLevelExp() {
        return MainSpUtil.getInt(USER_CURR_LEVEL_EXP, 0);
    }

    private void setLocalNextLevelExp(int nextLevelExp) {
        MainSpUtil.putInt(USER_NEXT_LEVEL_EXP, nextLevelExp);
    }

    private int getLocalNextLevelExp() {
        return MainSpUtil.getInt(USER_NEXT_LEVEL_EXP, 0);
    }

    /**
     * 0 means "not loaded", so storage is read; after logout both are 0 and the result stays 0.
     */
    public long getUserId() {
        if (userId == 0) {
            userId = getLocalUserId();
        }
        return userId;
    }

    /**
     * Updates memory, storage and HuanApi together, so later requests use the new id.
     */
    public void setUserId(long userId) {
        this.userId = userId;
        setLocalUserId(userId);
        HuanApi.getInstance().setUserId(userId);
    }

    public String getUserToken() {
        if (TextUtils.isEmpty(userToken)) {
            userToken = getLocalUserToken();
        }
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
        setLocalUserToken(userToken);
        HuanApi.getInstance().setUserToken(userToken);
    }

    public String getAvatar() {
        if (TextUtils.isEmpty(avatar)) {
            avatar = getLocalAvatar();
        }
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
        setLocalAvatar(avatar);
    }

    /**
     * Unlike the other getters this always reads storage; setGender writes storage first, so both
     * agree.
     */
    public int getGender() {
        gender = getLocalGender();
        return gender;
    }

    public void setGender(int gender) {
        setLocalGender(gender);
        this.gender = gender;
    }

    public String getPhone() {
        if (TextUtils.isEmpty(phone)) {
            phone = getLocalPhone();
        }

        return phone;
    }

    public void setPhone(String phone) {
        setLocalPhone(phone);
        this.phone = phone;
    }

    public String getScreenName() {
        if (TextUtils.isEmpty(screenName)) {
            screenName = getLocalScreenName();
        }
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
        setLocalScreenName(screenName);
    }

    /**
     * Asks the shared instance rather than this object; after fetchVipStatus the type is only 0 or
     * 1, so this is true exactly when the server reported an active VIP.
     */
    public boolean isVip() {
        return UserService.getInstance().getVipType() > 0;
    }

    public int getVipType() {
        // 0 means both "not VIP" and "not loaded", so every call for a non-VIP user rereads
        // storage.
        if (vipType == 0) {
            vipType = getLocalVipType();
        }
        LogUtil.v(TAG, "vipType : " + vipType);
        return vipType;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
        setLocalVipType(vipType);
    }

    public int getOldVIP() {
        if (oldVIP == -1) {
            oldVIP = getLocalOldVip();
        }
        LogUtil.v(TAG, "oldVIP : " + oldVIP);
        return oldVIP;
    }

    public void setOldVIP(int oldVIP) {
        this.oldVIP = oldVIP;
        setLocalOldVip(oldVIP);
    }

    public long getLastVipTime() {
        if (lastVipTime == 0) {
            lastVipTime = getLocalLastVipTime();
        }
        LogUtil.v(TAG, "lastVipTime : " + lastVipTime);
        return lastVipTime;
    }

    public void setLastVipTime(long lastVipTime) {
        this.lastVipTime = lastVipTime;
        setLocalLastVipTime(lastVipTime);
    }

    @Deprecated
    public long getVipExpireDate() {
        if (vipExpireDate == 0) {
            vipExpireDate = getLocalVipExpireDate();
        }
        return vipExpireDate;
    }

    @Deprecated
    public void setVipExpireDate(long vipExpireDate) {
        this.vipExpireDate = vipExpireDate;
        setLocalVipExpireDate(vipExpireDate);
    }

    @Deprecated
    public int getExpLevel() {
        if (expLevel == 0) {
            expLevel = getLocalExpLevel();
        }
        return expLevel;
    }

    @Deprecated
    public void setExpLevel(int expLevel) {
        this.expLevel = expLevel;
    }

    /**
     * Same fallback rule: a field of 0 is replaced by the stored value, so a real exp of 0 is
     * reread each call.
     */
    public int getExp() {
        if (exp == 0) {
            exp = getLocalExp();
        }
        return exp;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }

    public int getCurrLevelExp() {
        if (currLevelExp == 0) {
            currLevelExp = getLocalCurrLevelExp();
        }
        return currLevelExp;
    }

    public void setCurrLevelExp(int currLevelExp) {
        this.currLevelExp = currLevelExp;
    }

    public int getNextLevelExp() {
        if (nextLevelExp == 0) {
            nextLevelExp = getLocalNextLevelExp();
        }
        return nextLevelExp;
    }

    public void setNextLevelExp(int nextLevelExp) {
        this.nextLevelExp = nextLevelExp;
    }

    /**
     * Action 0 means a SIGN_IN_REFRESH event is posted after a successful load.
     */
    public void fetchUserInfo(String userToken, final SignUpMessage message) {
        fetchUserInfo(userToken, 0, message);
    }

    public void fetchUserInfo(String userToken, final int action, final SignUpMessage message) {

        LogUtil.v(TAG, "fetchUserInfo->hasUserToken:" + !TextUtils.isEmpty(userToken));

        HuanApi.getInstance().fetchUserInfo(userToken, 0, 20, new HuanApi.Callback<ResponseEntity<User>>() {

            @Override
            public void onCompleted(ResponseEntity<User> entity) {
                LogUtil.v(TAG, "fetchUserInfo->onCompleted");
                // The entity is dereferenced directly, so the callback expects a non-null
                // response.
                LogUtil.v(TAG, "fetchUserInfo->var1.getCode():" + entity.getCode());
                if (entity.getData() != null) {
                    LogUtil.v(TAG, "fetchUserInfo->action:" + action);

                    modifyUser(entity.getData());

                    // Any non-zero action, REFRESH_EXP included, loads the user here but posts no
                    // event, unlike frequentlyUserInfo.
                    if (action == 0)
                        EventBus.getDefault().post(new SignUpMessage(SIGN_IN_REFRESH, message.getSource()));
                }
            }

            @Override
            public void onError(int code, String msg) {
                LogUtil.v(TAG, "fetchUserInfo->onError:" + code);

                // Only codes 7 and 8 sign the user out; listeners then receive SIGN_IN_EXIT from
                // logout followed by SIGN_IN_FAILURE. Other codes are only logged.
                if (code == 7 || code == 8) {
                    logout(message);
                    EventBus.getDefault().post(new SignUpMessage(SIGN_IN_FAILURE, message.getSource()));
                }

            }
        });
    }

    public void frequentlyUserInfo(String userToken, final SignUpMessage message) {
        frequentlyUserInfo(userToken, 0, message);
    }

    /**
     * Same flow as fetchUserInfo through a different HuanApi call, but REFRESH_EXP selects a
     * SIGN_IN_EXP event and every error is reported.
     */
    public void frequentlyUserInfo(String userToken, final int action, final SignUpMessage message) {

        LogUtil.v(TAG, "frequentlyUserInfo->hasUserToken:" + !TextUtils.isEmpty(userToken));

        HuanApi.getInstance().frequentlyUserInfo(userToken, 0, 20, new HuanApi.Callback<ResponseEntity<User>>() {

            @Override
            public void onCompleted(ResponseEntity<User> entity) {
                LogUtil.v(TAG, "frequentlyUserInfo->onCompleted");
                LogUtil.v(TAG, "frequentlyUserInfo->var1.getCode():" + entity.getCode());

                if (entity.getData() != null) {
                    LogUtil.v(TAG, "frequentlyUserInfo->action:" + action);

                    modifyUser(entity.getData());


                    // Action 0 gives SIGN_IN_REFRESH, REFRESH_EXP gives SIGN_IN_EXP, and any other
                    // action posts nothing.
                    if (action == 0)
                        EventBus.getDefault().post(new SignUpMessage(SIGN_IN_REFRESH, message.getSource()));
                    else if (action == REFRESH_EXP){
                        EventBus.getDefault().post(new SignUpMessage(SIGN_IN_EXP, message.getSource()));
                    }


                }
            }

            @Override
            public void onError(int code, String msg) {
                LogUtil.v(TAG, "frequentlyUserInfo->onError:" + code);

                // Both branches post SIGN_IN_FAILURE with the server message; codes 7 and 8
                // additionally log out first, so those listeners also see SIGN_IN_EXIT before it.
                if (code == 7 || code == 8) {
                    logout(message);
                    EventBus.getDefault().post(new SignUpMessage(SIGN_IN_FAILURE, message.getSource(), msg));
                } else {
                    EventBus.getDefault().post(new SignUpMessage(SIGN_IN_FAILURE, message.getSource(), msg));
                }
            }
        });
    }

    /**
     * 获取VIP的会员状态，并利用获取到的值对本地参数进行重新设置
     */
    public void fetchVipStatus() {
        // Without a token no request is made and the stored VIP state is left as it is.
        if (!isSignedUp())
            return;

        HuanApi.getInstance().fetchUserVipStatus(0, 20, new HuanApi.Callback<ResponseEntity<KlkUserVipModel>>() {

            @Override
            public void onCompleted(ResponseEntity<KlkUserVipModel> entity) {
                KlkUserVipModel klkUserVipModel = entity.getData();
                if (klkUserVipModel != null) {
                    //根据会员状态重新保存
                    if (klkUserVipModel.getActiveVIP() == 1) {
                        setVipType(1);
                    } else {
                        setVipType(0);
                    }

                    // oldVIP and lastVipTime are stored as the server sends them, with no range
                    // check.
                    setOldVIP(klkUserVipModel.getOldVIP());
                    setLastVipTime(klkUserVipModel.getLastVipTime());
                } else {
                    // A reply without data resets all three values to their "not loaded" markers.
                    setOldVIP(-1);
                    setLastVipTime(0);
                    setVipType(0);
                }

                // Posted only on a completed reply, with or without data; onError resets the same
                // values but posts nothing, so listeners are not told of that change.
                EventBus.getDefault().post(new SignUpMessage(VIP_STATUS_REFRESHED, "UserService"));

            }

            @Override
            public void onError(int code, String msg) {
                setVipType(0);
                setOldVIP(-1);
                setLastVipTime(0);
            }
        });
    }
}
