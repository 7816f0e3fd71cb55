/*
 * Measures download speed by sampling the device's total received-byte counter every 500 ms on a
 * Timer thread. Each sample posts the rate to the given Handler as a message with what 100 and a
 * "N kb/s" string. startShowNetSpeed begins sampling, and cancleShowNetSpeed stops it.
 */
package com.lorvirel.edu.tvplayer.utils;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

public class NetWorkSpeedUtils {
    private Context context;
    private Handler mHandler;
    private final int count = 5;

    /**
     * Byte count at the previous sample, which getNetSpeed replaces on each tick; the first tick
     * runs at once and measures from construction.
     */
    long total_data = TrafficStats.getTotalRxBytes();
    Timer mTimer = new Timer();


    public NetWorkSpeedUtils(Context context, Handler mHandler) {
        this.context = context;
        this.mHandler = mHandler;
    }


    public void startShowNetSpeed() {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        task = new MyTimerTask();
        mTimer.schedule(task, 0, 500);
    }

    MyTimerTask task;

    class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            showNetSpeed();
        }
    }


    public void cancleShowNetSpeed() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        // A cancelled Timer rejects new tasks, so clearing it makes the next startShowNetSpeed
        // build a fresh one.
        mTimer = null;
    }

    private void showNetSpeed() {

        Message message = mHandler.obtainMessage();
        message.what = 100;
        // Integer division by 1024, so any rate below 1024 bytes per second shows as "0 kb/s".
        message.obj = getNetSpeed() / 1024 + " kb/s";
        mHandler.sendMessage(message);
    }

    private int getNetSpeed() {
        long total = TrafficStats.getTotalRxBytes() - total_data;
        total_data = TrafficStats.getTotalRxBytes();
        // E.g. 10240 bytes since the last call (500 ms) gives 10240 * 2 = 20480 per second, sent as "20 kb/s".
        return (int) (total * 1000 / 500);
    }

}
