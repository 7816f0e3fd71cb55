/*
 * Answers requests from the cross-screen link that the base class receives, on behalf of this app.
 * connect records the caller and returns this device's identity, info returns install state,
 * device identity or user profile chosen by a numeric code, open starts other apps, and play sends
 * a video to this app's own full-screen player or to a third-party app. Play-control and login
 * notices are posted to EventBus subscribers instead of being handled here. Most overrides call
 * the base method first and then do their own step.
 */
package tv.klk.video.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lorvirel.cross.tv.json.InstallRequest;
import com.lorvirel.cross.tv.json.OpenRequest;
import com.lorvirel.cross.tv.json.PlayRequest;
import com.lorvirel.cross.tv.json.ServerData;
import com.lorvirel.cross.tv.manager.CrossManagerImp;
import com.lorvirel.cross.tv.ui.dialog.CrossDialog;
import com.lorvirel.cross.tv.util.ExternalUtil;
import com.lorvirel.cross.tv.util.LogUtils;
import com.lorvirel.cross.tv.util.PackageUtil;
import com.lorvirel.cross.tv.web.ServerConfig;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import tv.huan.userlibrary.UserService;
import tv.huan.userlibrary.eventbean.CrossConnectMessage;
import tv.huan.userlibrary.eventbean.CrossLoggorMessage;
import tv.huan.userlibrary.eventbean.PlayControlMessage;
import tv.huan.userlibrary.util.MainSpUtil;

public class CrossManager extends CrossManagerImp implements Handler.Callback {

    private static final String TAG = "CrossManager";
    /**
     * Created lazily by getInstance and then reused, so every caller shares one handler and one
     * localIP.
     */
    private static CrossManager instance;
    /**
     * 本地应用app名称
     */
    private static final String LOCALAPP = "快来看";
    /**
     * 本地应用包名名称
     */
    private static final String LOCALPKGNAME = "tv.klk.video";

    public Handler mHandler;

    /**
     * The context is stored before init so later requests can use it to check packages and start
     * activities.
     */
    private CrossManager(Context context) {
        this.context = context;
        init();
    }

    /**
     * Only the first call's context is used, and only its application context is kept, so a later
     * caller's Activity is not held. The second null check inside the lock stops two threads from
     * both building an instance.
     */
    public static CrossManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CrossManager.class) {
                if (instance == null) {
                    instance = new CrossManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }


    private String localIP;

    public String getLocalIP() {
        return localIP;
    }

    public void setLocalIP(String localIP) {
        this.localIP = localIP;
    }

    private void init() {
        // Handler(Callback) binds to the looper of the thread that first calls getInstance, so
        // that thread needs a looper.
        mHandler = new Handler(this);
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public ServerData connect(String msg, String method) {
        // Keeps client_side free of duplicates when the same sender connects more than once.
        if (!client_side.contains(msg)) {
            client_side.add(msg);
        }
        EventBus.getDefault().post(new CrossConnectMessage(method));

        ServerData serverData = new ServerData();
        // Missing preferences come back as empty strings rather than null.
        serverData.setDnum(MainSpUtil.getString("device_num",""));
        serverData.setDevmodel(MainSpUtil.getString("dev_model",""));
        serverData.setDevMark(ServerConfig.DEV_MARK);
        serverData.setAppname(LOCALAPP);
        serverData.setPkgName(LOCALPKGNAME);
        serverData.setLocalVercode(PackageUtil.getVersionCode(context, LOCALPKGNAME));
        return serverData;
    }

    @Override
    public ServerData info(int method, String msg) {
        ServerData serverData = new ServerData();
        // Codes are 0 for an app check with msg as the package name, 1 for device identity and 2
        // for the signed-in user's name and avatar. Any other code returns null. Example: code 0
        // for an installed package gives appstate 0 plus its version code; for a missing package
        // it gives appstate 1 with no version.
        switch (method) {
            case 0:
                 boolean isExist= PackageUtil.checkApkExist(context,msg);
                 if(isExist){
                     serverData.setAppstate(0);
                     serverData.setLocalVercode(PackageUtil.getVersionCode(context,msg));
                 }else {
                     serverData.setAppstate(1);
                 }
                return serverData;
            case 1:
                serverData.setDnum(MainSpUtil.getString("device_num",""));
                serverData.setDevmodel(MainSpUtil.getString("dev_model",""));
                return serverData;
            case 2:
                serverData.setUsername(UserService.getInstance().getScreenName());
                serverData.setUserimg(UserService.getInstance().getAvatar());
                return serverData;
        }
        return null;
    }

    @Override
    public void open(int method, OpenRequest openRequest) {
        super.open(method, openRequest);
        switch (method) {
            // NEW_TASK is required because the context is not an Activity. Codes other than 11 and
            // 12 do nothing beyond the base call.
            case 11:
                //隐式通过scheme拉起
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(openRequest.getUrlScheme()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case 12:
                //隐式通过action拉起
                Intent intents = new Intent(openRequest.getOpenAction());
                intents.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intents);
                break;
        }
    }

    @Override
    public void installThird(PlayRequest playRequest) {
        super.installThird(playRequest);
    }

    @Override
    public ServerData install(int method, InstallRequest installRequest) {
        // Install requests are not served and always yield null.
        return null;
    }

    @Override
    public void play(int method, PlayRequest playRequest) {
        super.play(method, playRequest);
        // A nonzero action means the content belongs to this app. Zero hands the whole request to
        // the third-party opener.
        if(playRequest.getAction()!=0){//是本地应用，不是第三方应用，拉起自己的全屏
            ARouter.getInstance()
                    .build("/activity/full_player_activity")
                    .withString("contentId",playRequest.getVideoId()) //视频ID
                    .withString("episodeId", String.valueOf(playRequest.getEpisodes())) //剧集ID
                    .withString("userToken",playRequest.getUserToken()) //用户token
                    .withString("metadataId", playRequest.getMetadataid()) //子集Id
                    .withString("from","crossscreen")
                    .withInt("contentType", playRequest.getContentType()) //是单集还是长视频
                    .withInt("definition", playRequest.getDefinition())
                    .navigation();
        }else{
            ExternalUtil.openThird(context, playRequest);
        }

    }

    @Override
    public void playcontrol(int operation) {
        super.playcontrol(operation);
        LogUtils.d(TAG,"playcontrol");
        EventBus.getDefault().post(new PlayControlMessage(operation));
    }

    @Override
    public ArrayList<ServerData> renew() {
        // A fresh empty list is returned on each call.
        ArrayList<ServerData> serverDataArrayList = new ArrayList<>();
        return serverDataArrayList;
    }

    @Override
    public void loggged(String userToken) {
        super.loggged(userToken);
        EventBus.getDefault().post(new CrossLoggorMessage(userToken));
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning true marks every message as consumed, so nothing is dispatched further.
        return true;
    }

    private CrossDialog crossDialog;

    private final int FLASH_UI = 10010;
}
