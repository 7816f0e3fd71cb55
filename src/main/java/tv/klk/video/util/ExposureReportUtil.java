/*
 * Sends exposure reports off the caller's thread: each report overload wraps its URL array plus
 * optional utm parameters or isCid flag in an AccessThread and submits it to one shared cached
 * thread pool, which reuses idle threads and creates new ones when all are busy, so calls return
 * at once and reports may run concurrently.
 */
package tv.klk.video.util;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExposureReportUtil {

    private static final String TAG = ExposureReportUtil.class.getSimpleName();


    //声明线程池
    private static ExecutorService cachedThreadPool = Executors.newCachedThreadPool();

    /**
     * 上传曝光
     *
     * @param reportUrls
     */
    public static void report(String[] reportUrls, Context mContext) {
        cachedThreadPool.execute(new AccessThread(reportUrls, mContext));
    }

    /**
     * 上传曝光
     * 上传针对我们特定要求的数据
     *
     * @param reportUrls
     * @param utmParams
     */
    public static void report(String[] reportUrls, Map<String, String> utmParams, Context mContext) {
        cachedThreadPool.execute(new AccessThread(reportUrls, utmParams, mContext));
    }

    /**
     * 上传曝光
     *
     * @param reportUrls
     */
    public static void report(String[] reportUrls, Context mContext, boolean isCid) {
        cachedThreadPool.execute(new AccessThread(reportUrls, mContext, isCid));
    }


}
