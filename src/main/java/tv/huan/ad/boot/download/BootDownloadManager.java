/*
 * Coordinates downloads of boot ad material on a three-thread pool, then finishes the round once
 * every submitted task has reported back. Callers get the singleton from getInstance, set the ad
 * and its pid (which fixes the temp and final file paths), and submit tasks with addTask, each of
 * which raises thread_size. mHandler expects THREAD_END messages, carrying a cookie key in obj, or
 * THREAD_END_ERROR messages. When the count of messages reaches thread_size, it either renames the
 * temp file and replaces the stored boot ad records, or just resets. All counters, paths and the
 * ad are static, so every caller and round shares them.
 */
package tv.huan.ad.boot.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tv.huan.ad.bean.Ad;
import tv.huan.ad.bean.AdBootInfo;
import tv.huan.ad.bean.Content;
import tv.huan.ad.bean.Pvtpm;
import tv.huan.ad.db.manager.AdDBManagerImpl;
import tv.huan.ad.util.FileUtils;
import tv.huan.ad.util.Log;

public class BootDownloadManager {
    public static final int THREAD_END = 111;
    public static final int THREAD_END_ERROR = 112;
    /**
     * At most three tasks run at once; further ones wait in the pool's queue.
     */
    private static ExecutorService executorService = Executors.newFixedThreadPool(3); //创建线程池
    private static BootDownloadManager bootDownloadManager = null;
    /**
     * Reports received in the current round; the round ends when this equals thread_size, the
     * number of tasks submitted.
     */
    public static int thread_end_num = 0;//子线程
    public static int thread_size = 0;
    private static Context mContext;
    public static String file_temp_path = "";
    public static String file_standard_path = "";
    private static Ad ad;

    public void setAD(Ad ad) {
        BootDownloadManager.ad = ad;
    }

    /**
     * Relies on mContext from getInstance. For example, pid "p1" gives dir + "/p1_temp" and dir +
     * "/p1". Because both paths are static, calling this mid-round changes which file the handler
     * renames.
     */
    public void setAD_Pid(String ad_pid) {
        Log.d("", "-----ad_file_getdir_BootDownloadManager_setAD_Pid()----");
        file_temp_path = FileUtils.getDir(mContext) + "/" + ad_pid + "_temp";
        file_standard_path = FileUtils.getDir(mContext) + "/" + ad_pid;
    }


    /**
     * Each call overwrites the shared context, even when the instance already exists, so the last
     * caller's context is used for paths and the database.
     */
    public static BootDownloadManager getInstance(Context context) {
        mContext = context;
        if (null == bootDownloadManager) {
            bootDownloadManager = new BootDownloadManager();
        }
        return bootDownloadManager;
    }

    /**
     * Bound to the looper of the thread that initializes this class, so every handleMessage call
     * runs on that one thread.
     */
    public static Handler mHandler = new Handler(Looper.myLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case THREAD_END:
                    // Only the cookie key of the round's last THREAD_END message reaches
                    // saveAdInfo.
                    String cookie_key = (String) msg.obj;
                    thread_end_num++;
                    Log.d(TAG, "see the receive ==thread_end_num==" + thread_end_num + "=thread_size=" + thread_size + "=DownloadError=" + DownloadError);
                    // For example, with thread_size 3, the third report finishes the round. If an
                    // earlier report was an error, DownloadError stays true, nothing is renamed or
                    // saved, and the flag remains set until addTask clears it.
                    if (thread_end_num == thread_size) {
                        thread_end_num = 0;
                        thread_size = 0;
                        if (!DownloadError) {
                            // 在本地为广告物料文件命名
                            FileUtils.renameToNewFile(file_temp_path, file_standard_path);
                            Log.d(TAG, "开机广告物料下载完成!!!");
                            saveAdInfo(ad, cookie_key);

                        } else {
                            Log.d(TAG, "开机广告物料未下载完成!!!");
                        }
                    }
                    break;

                case THREAD_END_ERROR:
                    DownloadError = true;
                    thread_end_num++;
                    Log.d(TAG, "see the receive ==thread_end_num=error=" + thread_end_num + "=thread_size=" + thread_size + "=DownloadError=" + DownloadError);
                    // When the last report of a round is an error, the flag is reset together with
                    // the counters, and no rename or save happens.
                    if (thread_end_num == thread_size) {
                        DownloadError = false;
                        thread_end_num = 0;
                        thread_size = 0;
                        Log.d(TAG, "开机广告物料需要重新下载!!!");
                    }
                    break;
            }
            super.handleMessage(msg);
        }

    };

    /**
     * @description 将广告相关信息保存到数据库中, 此处保存的广告是一一对应关系, 即一条显示影片地址对应一条点击地址
     */
    private static boolean saveAdInfo(Ad ad, String cookie_key) {
        // Builds one AdBootInfo per Content entry and returns false when the ad is null or has no
        // content.
        if (null != ad) {
            List<Content> contents = ad.getContent();
            if (null != contents && contents.size() > 0) {
                List<AdBootInfo> adInfos = new ArrayList<AdBootInfo>();
                for (int i = 0; i < contents.size(); i++) {
                    AdBootInfo adInfo = new AdBootInfo();
                    adInfo.setAd_url(contents.get(i).getSrc()); //存放广告链接地址
                    adInfo.setPvm(contents.get(i).getPvm()); //存放曝光地址
                    adInfo.setPvtpm(arraysToString(contents.get(i).getPvtpm())); //存放播放比例地址
                    adInfo.setFile_name(contents.get(i).getSrc().substring(contents.get(i).getSrc().lastIndexOf('/') + 1)); //存放广告文件名
                    adInfo.setAd_type(contents.get(i).getType()); //存放广告类型
                    adInfo.setAd_title(ad.getPid());
                    adInfo.setCookie_key(cookie_key); //存放cookieKey
                    adInfos.add(adInfo);
                }
                return saveInfoToDB(adInfos);
            }
        }
        return false;
    }

    // 将播放比例地址以分号连接成一个字符串
    private static String arraysToString(List<Pvtpm> values) {
        // Each URL is followed by ';', so ["u1","u2"] gives "u1;u2;", and a null or empty list
        // gives "".
        String result = "";
        if (null != values && values.size() > 0) {
            for (int i = 0; i < values.size(); i++) {
                result += values.get(i).getPvtpm() + ";";
            }
        }
        return result;
    }

    private static boolean saveInfoToDB(List<AdBootInfo> adInfos) {
        if (null != adInfos) {
            // All existing boot records are removed first, so the table holds only this ad's
            // entries. The method returns true even for null input.
            AdDBManagerImpl.getInstance(mContext).removeAllBootAdInfo();
            AdDBManagerImpl.getInstance(mContext).saveListBootAdInfo(adInfos);
            Log.d(TAG, "更新数据库数据 == ！" + TAG);
        }
        return true;
    }


    private static String TAG = "BootDownloadManager";
    /**
     * Set by any THREAD_END_ERROR in the round; it blocks the rename and save.
     */
    private static boolean DownloadError = false;

    public void addTask(Runnable runnable, boolean isStart) {
        if (null != runnable) {
            // isStart begins a new round by clearing the counters and the error flag. When no
            // tasks are counted, the flag is cleared anyway.
            if (isStart) {
                thread_size = 0;
                thread_end_num = 0;
                DownloadError = false;
            }
            if (thread_size == 0) {
                DownloadError = false;
            }
            Log.d(TAG, "see the add task===" + runnable + "==" + thread_size + "=" + thread_end_num + "=" + DownloadError);
            // The task is counted before it is submitted, so it is included before it can report.
            thread_size++;
            Log.d(TAG, "see the add task===" + runnable);
            executorService.submit(runnable);
        }
    }


    /**
     * Interrupts running tasks and clears the round state and ad; the paths are left unchanged.
     * The shared pool accepts no tasks afterwards, so later submits are rejected with
     * RejectedExecutionException.
     */
    public void shutdownNow() {
        executorService.shutdownNow();
        thread_size = 0;
        thread_end_num = 0;
        ad = null;
        DownloadError = false;
    }


}
