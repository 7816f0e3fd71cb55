/*
 * Queues downloads into one directory and runs at most one DTask per instance at a time. download
 * starts a thread when no task is current and otherwise appends the task to waitQueue; each task's
 * finish calls dispatchTaskFinish, which starts the next task in FIFO order. The static queue map,
 * keyed by directory path and shared by all instances, records every accepted DInfo for duplicate
 * checks, has and getQueueSize. DTask calls the listener without a null check, so
 * setOnDownloadStateListener must be called before download.
 */
package com.lorvirel.sdk.download;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Dm {

    Context context;

    /**
     * Tasks never remove their entries when they finish; only clear empties a directory's list.
     */
    private static HashMap<String, List<DInfo>> queue = new HashMap<>();
    /**
     * Also the lock that guards currentTask, because download and dispatchTaskFinish run on
     * different threads.
     */
    private List<DTask> waitQueue = new ArrayList<>();
    private DTask currentTask;
    String rootPath;

    OnDownloadStateListener onDownloadStateListener;

    public Dm(Context context, String savePath, String savaDir) {

        this.context = context;
        // The directory is savePath resolved under savaDir and is created if absent; its absolute
        // path is both the download target and the key in queue.
        File file = new File(savaDir, savePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        this.rootPath = file.getAbsolutePath();

    }


    public void download(String url, long length) {
        DInfo dInfo = new DInfo(url, length);
        download(dInfo);
    }

    public void download(DInfo dInfo) {
        List<DInfo> currentQueue = null;
        if (queue.containsKey(rootPath)) {
            currentQueue = queue.get(rootPath);
        } else {
            currentQueue = new ArrayList<>();
            queue.put(rootPath, currentQueue);
        }
        // Uses DInfo's equals, so a DInfo equal to one already recorded for this directory is
        // skipped, even after its download has finished.
        if (!currentQueue.contains(dInfo)) {
            currentQueue.add(dInfo);
            DTask dTask = new DTask(this, dInfo);
            synchronized (waitQueue) {
                // A null currentTask means no worker is running, so this task starts at once
                // instead of waiting.
                if (currentTask == null) {
                    DLog.i("加入下载队列++++++++");
                    currentTask = dTask;
                    new Thread(currentTask).start();
                } else {
                    DLog.i("加入排队队列++++++++");
                    waitQueue.add(dTask);
                }
            }
        } else {
            DLog.i("已经在下载队列+++++++++" + dInfo.getName());
        }
        DLog.i("当前下载队列数为+++++++++ " + currentQueue.size());

    }

    void dispatchTaskFinish() {
        // Runs on the finishing task's thread and either starts the oldest waiting task on a new
        // thread or clears currentTask, so the next download call starts immediately.
        synchronized (waitQueue) {
            if (waitQueue.size() > 0) {
                currentTask = waitQueue.remove(0);
                new Thread(currentTask).start();
            } else {
                currentTask = null;
            }
        }
    }

    public static long getQueueSize() {
        long length = 0;
        for (String path : queue.keySet()) {
            List<DInfo> dofs = queue.get(path);
            for (DInfo dof : dofs) {
                // Totals still at -1 because the size is not yet resolved each lower the sum by 1;
                // resolved totals are written into the same DInfo objects by DTask.
                length += dof.getTotal();
            }
        }
        return length;
    }

    public boolean has(String url) {
        // The probe carries only the URL and a length of -1; whether it matches depends on DInfo's
        // equals.
        DInfo df = new DInfo(url, -1);
        if (queue.containsKey(rootPath)) {
            return queue.get(rootPath).contains(df);
        } else {
            return false;
        }
    }

    public static boolean has(Dm obj, String url) {
        DInfo df = new DInfo(url, -1);
        if (queue.containsKey(obj.rootPath)) {
            return queue.get(obj.rootPath).contains(df);
        } else {
            return false;
        }
    }

    public static void remove(Dm manager, String url) {
        if (queue.containsKey(manager.rootPath)) {
            DInfo df = new DInfo(url, -1);
        }

    }

    public static void clear(Dm manager) {
        if (queue.containsKey(manager.rootPath)) {
            // This only empties the record list; waiting tasks and the running task are not
            // affected.
            queue.get(manager.rootPath).clear();
        }
    }

    public void setOnDownloadStateListener(OnDownloadStateListener onDownloadStateListener) {
        this.onDownloadStateListener = onDownloadStateListener;
    }

    /**
     * Called from the worker thread in this order: onValid, then onReady with its code, and
     * finally either onComplete or onError.
     */
    public interface OnDownloadStateListener {
        /**
         * 在下载前首先执行的动作，验证文件可用性
         *
         * @param info 下载文件的对象
         */
        public int onValid(DInfo info);

        //验证可用返回后回调
        public boolean onReady(DInfo info, int code);

        public void onError(DInfo info, Exception e);

        public void onComplete(DInfo info);

    }

}
