/*
 * Caches report records in SharedPreferences, one file per task type, and posts them as JSON to
 * the report server. upload either stores the new record (when the file holds an entry named after
 * the class, or while lazy caching has fewer entries than cacheSize) or writes a lock entry and
 * sends every cached record plus the new one through onUpload and port. The server's answer
 * decides which cached keys are cleared and whether records are written back. upLoadAll, started
 * through updateAllDelay, drains all five report files via a Handler queue: UPLOAD sends the head
 * entity, its response posts COMPLETE, which removes the head and posts UPLOAD again.
 */
package tv.huan.port_library;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.lorvirel.cross.tv.util.PackageUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import tv.huan.port_library.entity.AppPortEntity;
import tv.huan.port_library.entity.BasePortEntity;
import tv.huan.port_library.entity.PortEntity;
import tv.huan.port_library.entity.StaytimePortEntity;
import tv.huan.port_library.entity.TaskType;
import tv.huan.port_library.entity.params.App;
import tv.huan.port_library.entity.params.Parameter;
import tv.huan.port_library.entity.params.Staytime;
import tv.huan.port_library.json.Response;
import tv.huan.port_library.utils.HttpTask;
import tv.huan.port_library.utils.LocationGetter;
import tv.huan.port_library.utils.MacUtil;
import tv.huan.userlibrary.util.AppConfig;
import tv.huan.userlibrary.util.MainSpUtil;

public class ReportTask<T> {

    String TAG = ReportTask.class.getSimpleName();
    /** Host of the report server; the app's server choice moves it. */
    public static String HOST = "http://applog.example";
    /**
     * Holds the application context taken in the constructor rather than any Activity passed in.
     */
    private Context mContext;

    private LocationListener locationListener;
    /**
     * Static, so the latest location from any reporter's listener is shared by all reporters; it
     * stays null until the first callback, and initParameter then uses fixed fallback values.
     */
    private static LocationGetter.Info locationInfo;

    /**
     * Selects the preference file name, the entity class built in onUpload and the API path;
     * subclasses set it in their constructors and uploadQueueCache changes it per queued entity.
     */
    private TaskType taskType = TaskType.APP;


    /**
     * Static nested class, so the listener holds no reference to a reporter; it only writes the
     * shared static location.
     */
    private static class LocationListener extends LocationGetter.OnLocationListener {

        @Override
        public void onLocationChanged(LocationGetter.Info info) {
            locationInfo = info;
        }
    }

    public void setTaskType(TaskType taskType) {
        this.taskType = taskType;
    }

    public ReportTask(Context context) {
        mContext = context.getApplicationContext();
        locationListener = new LocationListener();
        LocationGetter.getLocation(locationListener);
    }


    public Context getContext() {
        return mContext;
    }

    /**
     * With lazyUpload true, upload stores records until the file holds cacheSize entries; both
     * default to false and 0.
     */
    private boolean lazyUpload; //延时上报
    private int cacheSize;//缓存区域大小

    /**
     * 缓存达到一定数量后再上报
     * @param lazyUpload true 先缓存到本地，false 立即上报
     */
    public ReportTask setLazyUpload(boolean lazyUpload) {
        this.lazyUpload = lazyUpload;
        return this;
    }

    public ReportTask setCacheSize(int cacheSize) {
        // In debug builds the size is forced to 0; no entry count is below 0, so lazy mode never
        // stores. Example: setCacheSize(20) in a release build stores records until the file has
        // 20 entries.
        this.cacheSize = BuildConfig.REPORT_DEBUG_MODEL ? 0 : cacheSize;//debug模式下，立即上报
        return this;
    }

    /**
     * 单个数据的upload方法
     */
    public void upload(T t) {
        Log.i(TAG, "upload : " + taskType.getName());
        // Each task type has its own file, holding cached records under key_ keys and, during a
        // send, a lock entry keyed by the type name.
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(taskType.getName(), Context.MODE_PRIVATE);
        //防止并发
        try {
            // An entry named after this class's simple name is taken as a send in progress, so the
            // record is stored for a later send; a NullPointerException from this check is ignored
            // and the upload goes on.
            if (sharedPreferences.contains(getClass().getSimpleName())) {
                Log.e(TAG, "正在上报过程中...");
                Log.i(TAG, "lazy upload...");
                onLazyUpload(mContext, t);
                return;
            }
        } catch (NullPointerException e) {
        }

        Map<String, ?> sortedMap = null;
        SharedPreferences preferences = mContext.getSharedPreferences(taskType.getName(), Context.MODE_PRIVATE);
        try {
            // getAll returns every entry, so the count below also includes the lock entry and any
            // other non-record keys.
            sortedMap = preferences.getAll();
        } catch (NullPointerException e) {
        }

        // Worked case with cacheSize 5: with 3 stored entries the new record is stored too; at 5
        // entries all cached records plus the new one are sent. A null map also counts as below
        // the limit.
        if (lazyUpload && (sortedMap == null || sortedMap.size() < cacheSize)) {
            //当前非debug模式
            Log.i(TAG, "lazy upload...");
            onLazyUpload(mContext, t);
            return;
        }
        SharedPreferences sp = mContext.getSharedPreferences(taskType.getName(), Context.MODE_PRIVATE);
        // commit writes synchronously, so the lock entry exists before the send starts; port
        // leaves this key out of the keys it clears.
        sp.edit().putString(taskType.getName(), "lock").commit();//lock it.
        Log.i(TAG, "lock");
        List<T> list = new ArrayList<T>();

        if (sortedMap != null) {
            //获取本地缓存数据
            for (String key : sortedMap.keySet()) {
                try {
                    // Every stored value is parsed with the new record's class, so all entries in
                    // one file are read as the same type.
                    String json = sortedMap.get(key).toString();
                    T cacheEntity = (T) new Gson().fromJson(json, t.getClass());
                    list.add(cacheEntity);
                } catch (JsonSyntaxException e) {
                    // A value that fails to parse is left out of the batch; the entry removed here
                    // is the one keyed by the task type name.
                    Log.v(TAG, "移除无法解析的埋点日志");
                    SharedPreferences sharedPreferences1 = mContext.getSharedPreferences(taskType.getName(), Context.MODE_PRIVATE);
                    sharedPreferences1.edit().remove(taskType.getName()).commit();
                } catch (Exception e) {
                    Log.v(TAG, "移除无法解析的埋点日志");
                    SharedPreferences sharedPreferences1 = mContext.getSharedPreferences(taskType.getName(), Context.MODE_PRIVATE);
                    sharedPreferences1.edit().remove(taskType.getName()).commit();
                }
            }
        }


        // The new record goes last, so the list always has at least one element and onUpload
        // always runs.
        list.add(t);


        if (list.size() > 0) {
            Log.i(TAG, "upload now!");
            onUpload(mContext, list);

        }
    }


    /**
     * UPLOAD sends the head of queueCache; COMPLETE drops the head and posts UPLOAD, so queued
     * entities go out one per server response.
     */
    private static final int UPLOAD = 0;
    private static final int COMPLETE = 1;

    /**
     * Created only by updateAllDelay; while null, upLoadAll fills the queue without sending and
     * onPortResult posts nothing.
     */
    private MyHnadler myHnadler;

    private static class MyHnadler extends Handler {
        /**
         * Weak reference, so pending messages do not keep a reporter reachable; messages arriving
         * after it is collected are ignored.
         */
        WeakReference<ReportTask> reference;

        /**
         * The Handler no-argument constructor binds to the calling thread's Looper, so
         * updateAllDelay must be called on a thread that has one.
         */
        public MyHnadler(ReportTask reportTask) {
            reference = new WeakReference<ReportTask>(reportTask);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (reference.get() == null) {
                return;
            }

            switch (msg.what) {
                case UPLOAD:
                    reference.get().uploadQueueCache();
                    break;
                case COMPLETE:
                    reference.get().removeQueueCache();
                    sendEmptyMessage(UPLOAD);
                    break;
            }
        }
    }

    /**
     * 数据的通用处理
     */
    synchronized protected void onUpload(Context context, List list) {
        // ACTIVITY and TAB lists go in a StaytimePortEntity, every other type in an AppPortEntity,
        // with parameters built from the shared location.
        BasePortEntity basePortEntity ;
        switch (taskType) {
            case ACTIVITY :
            case TAB:
                basePortEntity = new StaytimePortEntity();
                StaytimePortEntity staytimePortEntity = (StaytimePortEntity) basePortEntity;
                staytimePortEntity.setDatas(list);
                break;
            default:
                basePortEntity = new AppPortEntity();
                AppPortEntity appPortEntity = (AppPortEntity) basePortEntity;
                appPortEntity.setDatas(list);
                break;
        }

        Parameter parameter = initParameter(locationInfo);
        basePortEntity.setParameter(parameter);
        // HTML escaping is off, so characters such as <, >, = and & in record fields are written
        // as-is rather than as unicode escapes.
        port(new GsonBuilder().disableHtmlEscaping().create().toJson(basePortEntity));
    }

    /**
     * Built once on first use and shared by all reporters; ACTIVITY and TAB post to the same
     * staytime endpoint.
     */
    private static HashMap<TaskType, String> apiPaths;

    private String getApiPath() {
        if (apiPaths == null) {
            apiPaths = new HashMap<>();
            apiPaths.put(TaskType.ACTIVITY, "/appstorelog4new/staytimereport");
            apiPaths.put(TaskType.APP, "/appstorelog4new/appreport");
            apiPaths.put(TaskType.SEARCH, "/appstorelog4new/appclickreport");
            apiPaths.put(TaskType.TAB, "/appstorelog4new/staytimereport");
            apiPaths.put(TaskType.GRID, "/appstorelog4new/gridclickreport");
        }

        // A type without an entry yields null.
        return apiPaths.get(taskType);
    }


    /**
     * 延时3秒上报
     */
    public void updateAllDelay(){
        Log.i(TAG, "updateAllDelay");

        // The handler is created first, so upLoadAll, run 3000 ms later on the handler's thread,
        // finds it and starts sending the queue.
        if (myHnadler == null) {
            myHnadler = new MyHnadler(this);
        }
        myHnadler.postDelayed(new Runnable() {
            @Override
            public void run() {
                upLoadAll();
            }
        }, 3000);
    }

    /**
     * 上报全部的缓存数据
     */
    public void upLoadAll() {
        Log.i(TAG, "upLoadAll");

        // Files are read by reporter class name, and each name is turned back into a TaskType for
        // parsing and for the endpoint.
        List<String> fileNames = new ArrayList<>();
        fileNames.add(GridReportTask.class.getSimpleName());
        fileNames.add(AppReportTask.class.getSimpleName());
        fileNames.add(TabReportTask.class.getSimpleName());
        fileNames.add(ActivityReportTask.class.getSimpleName());
        fileNames.add(SearchReportTask.class.getSimpleName());

        // Entities are appended to any queue left pending from an earlier call.
        if (queueCache == null) {
            queueCache = new ArrayList<>();
        }

        for (String name : fileNames) {
            Log.i(TAG, "name : " + name);
            TaskType type = TaskType.valueFor(name);
            SharedPreferences sp = mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
            Map<String, ?> hashMap = sp.getAll();
            if (hashMap != null) {
                Log.i(TAG, "hashMap not null -> size : " + hashMap.size());
                List<T> values = new ArrayList<>();
                Iterator<String> ite = hashMap.keySet().iterator();

                while (ite.hasNext()) {
                    String key = ite.next();
                    Log.i(TAG, "key : " + key);
                    Object t = null;
                    try{
                        // ACTIVITY and TAB files hold Staytime JSON; every other type holds App
                        // JSON.
                        switch (type) {
                            case ACTIVITY :
                            case TAB:
                                Log.i(TAG, "upLoadAll TAB");
                                t = new Gson().fromJson(hashMap.get(key).toString(), Staytime.class);
                                break;
                            default:
                                Log.i(TAG, "upLoadAll app");
                                t = new Gson().fromJson(hashMap.get(key).toString(), App.class);
                                break;
                        }
                        values.add((T) t);
                    }
                    catch (Exception e){
                        Log.v(TAG, "upLoadAll JsonParseException");
                    }


                }
                if(values.size()>0){
                    Log.i(TAG, "values.size():"+values.size());
                }

                // Each file adds one entity even when no record parsed, so an empty batch is still
                // sent and takes its turn in the queue.
                queueCache.add(new PortEntity(type, values));
            }
        }
        if (myHnadler != null) {
            myHnadler.sendEmptyMessage(UPLOAD);
            // Only the field is cleared; the location already received stays in the static field.
            locationListener=null;
        }

    }

    private List<PortEntity> queueCache;

    /**
     * 上报队列中的数据
     */
    private void uploadQueueCache() {
        // Sends the head without removing it; removal waits for COMPLETE from the response.
        if (queueCache == null || queueCache.size() == 0) {
            return;
        }
        Log.i(TAG, "queueCache.size : " + queueCache.size());
        PortEntity entity = queueCache.get(0);
        // Switches this reporter's type to the entity's, which sets the endpoint, entity class and
        // file whose keys port clears; the type stays at the last sent entity's value.
        setTaskType(entity.getTaskType());
        onUpload(mContext, entity.getEntities());
    }

    private void removeQueueCache() {
        if (queueCache != null && queueCache.size() > 0) {
            Log.i(TAG, "removeQueueCache  queueCache.size() : " + queueCache.size());
            queueCache.remove(0);
        }
    }

    /**
     * 数据缓存到本地
     */
    void onLazyUpload(Context context, T t) {
        SharedPreferences sp = context.getSharedPreferences(taskType.getName(), Context.MODE_PRIVATE);
        String json = new Gson().toJson(t);
        // Keys use the current millisecond, so two records stored in the same millisecond share a
        // key and only the later one is kept.
        sp.edit().putString("key_" + System.currentTimeMillis(), json).commit();
        Log.i(TAG, "added to sp");
    }

    /**
     * 参数的处理
     */
    protected Parameter initParameter(LocationGetter.Info locationInfo) {
        Parameter p = new Parameter();
        p.setMd(ReportManager.getInstance().getDevModel());
        p.setDnum(ReportManager.getInstance().getDevNumber());
        // A null locationInfo (no callback yet) throws here, and the catch fills fixed fallback
        // values.
        try {
            p.setIp(locationInfo.getIp());
            p.setProv(locationInfo.getProvince());
            p.setCity(locationInfo.getCity());
            p.setLo(locationInfo.getLongitude() + "");
            p.setLa(locationInfo.getLatitude() + "");
        } catch (NullPointerException e) {
            p.setIp("");
            p.setProv("深圳");
            p.setCity("深圳");
            p.setLo("0");
            p.setLa("0");
        }

        p.setMac(MacUtil.getHelperMac(mContext));
        p.setPn(mContext.getPackageName());
        // Channel number from the app's main preferences, empty when unset.
        String channelName = MainSpUtil.getString(AppConfig.CHANNEL_NUM, "");
        Log.i(TAG, "before channelName:" + channelName);

        Log.i(TAG, "after channelName:" + channelName);
        p.setCc(channelName);
        p.setMf(android.os.Build.MANUFACTURER);
        p.setVn(PackageUtil.getVersionName(mContext, mContext.getPackageName()));
        p.setVc(PackageUtil.getVersionCode(mContext, mContext.getPackageName()) + "");
        return p;
    }

    /**
     * 上报
     */
    protected void port(final String json) {
        Log.v(TAG, "------------port json:" + json);
        final String fileName = taskType.getName();
        // Snapshot of the file's keys at send time, without the lock; only these are cleared
        // later, so records stored while the request is in flight are kept.
        final Set<String> sentKeys = new HashSet<>(mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE).getAll().keySet());
        sentKeys.remove(fileName);
        HttpTask<String, Boolean> httpTask = new HttpTask<String, Boolean>(mContext) {

            @Override
            protected String onRequest(String string) {
                return string;
            }

            @Override
            protected Boolean onResponse(String string) {
                // Status 200 parses the reply and lets onPortResult judge it; a 200 reply that is
                // not a success leaves the records stored and re-adds nothing.
                if (getRetnCode() == 200) {
                    Response response = new Gson().fromJson(string, Response.class);
                    return onPortResult(response);
                } else {
                    // Any other status drops the sent keys and writes each record of the payload
                    // back under new keys, including a new record from upload that was never
                    // stored. Example: 3 cached plus 1 new sent, status 500 leaves 4 stored
                    // records.
                    removeKeys(fileName, sentKeys);
                    cacheFailedPort(json);
                    return onPortResult(null);
                }
            }

            @Override
            protected void onPost2Ui(int requestId, Boolean success) {
                // On success the records present when the batch was sent are removed. On either
                // outcome the lock entry is removed afterwards.
                if (success) {
                    removeKeys(fileName, sentKeys);
                }
                SharedPreferences sp = ReportTask.this.mContext.getSharedPreferences(ReportTask.this.taskType.getName(), Context.MODE_PRIVATE);
                sp.edit().remove(ReportTask.this.taskType.getName()).commit();
                Log.i(ReportTask.this.TAG, "unlock");
            }
        };

        httpTask.setRunOnUI(true);
        httpTask.setEnable();
        httpTask.setRequestMethod("POST");
        // Example: the APP type posts to HOST + "/service/appstorelog4new/appreport".
        httpTask.setAddress(HOST + "/service" + getApiPath());
        httpTask.setRequestBody(json);
        httpTask.start();
    }

    /**
     * All removals go through one editor and one commit.
     */
    private void removeKeys(String fileName, Set<String> keys) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.commit();
    }

    /**
     * Posts COMPLETE on any outcome when the handler exists, even for a send started by upload, so
     * the queue advances after failures too. Success is state "0000" or note "成功".
     */
    protected boolean onPortResult(Response response) {
        if (myHnadler != null) {
            myHnadler.sendEmptyMessage(COMPLETE);
        }
        if (response != null && ("0000".equals(response.getState()) || "成功".equals(response.getNote()))) {
            Log.i(TAG, "上报成功, 清空本地缓存！");
            return true;
        } else {
            Log.v(TAG, "上报失败 Api Response：" + response);
        }
        return false;
    }


    /**
     * Splits the failed payload back into single records, parsed with the class for the current
     * type, and stores each under its own nanoTime key so records written in one loop get separate
     * keys. Any error is printed and nothing is committed.
     */
    protected void cacheFailedPort(String json) {
        Log.i(TAG, "上报失败 json:" + json);
        try {
            if (mContext != null) {
                SharedPreferences sharedPreferences = mContext.getSharedPreferences(taskType.getName(), Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                switch (taskType) {
                    case ACTIVITY :
                    case TAB:
                        Log.i(TAG, "上报失败 tab:");
                        BasePortEntity l = new Gson().fromJson(json, StaytimePortEntity.class);
                        if (l != null) {
                            List<Staytime> failedDatas = ((StaytimePortEntity) l).getDatas();
                            if (failedDatas != null && failedDatas.size() > 0) {
                                for (Staytime entity : failedDatas) {
                                    String q = new Gson().toJson(entity);
                                    Log.i(TAG, "上报失败 tab put json :" + q);
                                    editor.putString("key_" + System.nanoTime(), q);
                                }
                            }
                        }
                        break;
                    default:
                        Log.i(TAG, "上报失败 app:");
                        BasePortEntity basePortEntity = new Gson().fromJson(json, AppPortEntity.class);
                        if (basePortEntity != null) {
                            List<App> failedDatas = ((AppPortEntity) basePortEntity).getDatas();
                            if (failedDatas != null && failedDatas.size() > 0) {
                                for (App app : failedDatas) {
                                    String q = new Gson().toJson(app);
                                    Log.i(TAG, "上报失败 app put json :" + q);
                                    editor.putString("key_" + System.nanoTime(), q);
                                }
                            }
                        }
                        break;
                }
                editor.commit();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


}
