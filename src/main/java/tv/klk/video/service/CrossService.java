/*
 * Keeps the cross-screen server, the shared CrossManager, running for as long as the service
 * lives. onCreate and every onStartCommand call start on it, onDestroy releases it, and an onBind
 * client gets the service instance through CrossBinder. While the service is alive it listens on
 * EventBus for network-change messages: it releases the server when the device has no IP address
 * and starts it again when an address returns.
 */
package tv.klk.video.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.lorvirel.cross.tv.util.AppUtil;
import com.lorvirel.cross.tv.util.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.huan.userlibrary.eventbean.ReceiverMessage;

public class CrossService extends Service {

    private static final String TAG = "CrossService";
    private String currIp;
    private CrossManager crossManager;

    public static class CrossBinder extends Binder {
        public CrossService instance;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        CrossBinder crossBinder = new CrossBinder();
        crossBinder.instance = this;
        return crossBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        startServer();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startServer();
        // 1 is START_STICKY, so the system recreates the service after killing it, and the server
        // starts again through onCreate.
        return 1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        stopServer();
    }

    /**
     * 销毁WebServer
     */
    private void stopServer() {
        // crossManager is kept after release, so a later startServer calls start again on the same
        // singleton.
        if (crossManager != null) {
            crossManager.release();
        }
    }

    private void startServer() {
        // The singleton is looked up once per service instance, and start is called on every
        // request, even when the server was started before.
        if (crossManager == null) {
            crossManager = CrossManager.getInstance(getApplicationContext());
            crossManager.start();
        } else {
            crossManager.start();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ReceiverMessage eventMessage){
        //1 代表网络状态发生变化
        if(eventMessage.getType()==1){
            // With no IP address the server is released. When an address comes back, the same
            // manager is started again.
            if(TextUtils.isEmpty(AppUtil.getIp(getApplicationContext()))){
                LogUtils.d(TAG,"CrossServer:stop");
                stopServer();
            }else{
                startServer();
                LogUtils.d(TAG,"CrossServer:restart");
            }
        }
    }
}
