/*
 * Builds report beans from page, tab and list-click events and hands them to the matching report
 * task, triggers full app-list reports, and clears stored page and tab records. Most entry points
 * fill the bean on the caller's thread, stamping T with the current epoch milliseconds as text.
 * They then start a new Thread that sets lazy upload and cache size on the task and calls upload.
 * portContent does all of this on the caller's thread instead. The string constants are status
 * codes, and exception turns a caught exception into a code and a short message.
 */
package tv.huan.port_library.utils;

import android.content.Context;

import java.io.IOException;

import tv.huan.port_library.ActivityReportTask;
import tv.huan.port_library.AppReportTask;
import tv.huan.port_library.GridReportTask;
import tv.huan.port_library.TabReportTask;
import tv.huan.port_library.entity.TaskType;
import tv.huan.port_library.entity.params.App;
import tv.huan.port_library.entity.params.Staytime;
import tv.huan.plugin.utils.ErrorUtil;

/**
 * 描述：集中调用统计上报的方法
 */
public class PortUtil {
    /**
     * Codes starting with 1 cover download failures and codes starting with 2 cover install and
     * uninstall failures; each code is kept as a string, not a number.
     */
    public final static String FIND_REAL_PATH_FAIL = "1001";      //  获取下载文件真实地址失败
    public final static String GET_FILE_LENGTH_FAIL = "1002";     //  无法获取文件下载长度
    public final static String IO_READ_FAIL = "1003";             //  文件IO错误
    public final static String SPACE_FAIL = "1004";               //  存储空间不足
    public final static String MD5_FAIL = "1005";                 //  MD5验证错误
    public final static String OTHER_FAIL = "1006";               //  其他错误
    public final static String INSTALL_FAIL = "2001";             //  安装错误
    public final static String UNINSTALL_FAIL = "2002";           //  卸载错误
    public final static String RE_INSTALL = "0000";               //  重新安装

    /**
     * Returns a two-element array, code first and message second, chosen from the text ErrorUtil.e
     * gives for e; the first matching branch wins.
     */
    private static String[] exception(Exception e) {
        String error = ErrorUtil.e(e);

        // The text checks run before the type check, so an IOException whose text contains "out
        // space" yields {1004, "out space"}, not {1003, "io exception"}. Matching is
        // case-sensitive, so "md5 error" in the text does not reach the MD5 branch.
        if (error.contains("out space")) {
            return new String[]{SPACE_FAIL, "out space"};
        } else if (error.contains("get realfileurl is fail")) {
            return new String[]{FIND_REAL_PATH_FAIL, "get realfileurl is fail"};
        } else if (error.contains("content-length is null")) {
            return new String[]{GET_FILE_LENGTH_FAIL, "content-length is null"};
        } else if (error.contains("MD5 ERROR")) {
            return new String[]{MD5_FAIL, "md5 error"};
        } else if (e instanceof IOException) {
            return new String[]{IO_READ_FAIL, "io exception"};
        } else {
            // The fallback message appends e's own toString, so it varies with the exception class
            // and its detail text.
            return new String[]{OTHER_FAIL, "错误-" + e};
        }
    }

    /**
     * 主界面tab键统计
     */
    public static void portTab(final Context context,
                               final String _acti,
                               final String _tab,
                               final long _d) {
        final Staytime requestBean = new Staytime();
        requestBean.set_acti(_acti);
        requestBean.set_tab(_tab);
        // T is taken here, before the thread starts, so it records the call time rather than the
        // time the upload runs.
        requestBean.setT(System.currentTimeMillis() + "");
        requestBean.set_d(_d);
        // Each call starts a fresh thread, so uploads from separate calls run in no set order, and
        // nothing waits for or reports their result.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Tab reports always ask for lazy upload off and cache size 0.
                TabReportTask.getInstance(context)
                        .setLazyUpload(false)
                        .setCacheSize(0)
                        .upload(requestBean);
            }
        }).start();
    }

    /**
     * 页面驻留统计
     */
    public static void portActivity(final Context context,
                                    final String _acti,
                                    final long _d,
                                    final boolean lazyUpload) {
        final Staytime requestBean = new Staytime();
        requestBean.set_acti(_acti);
        requestBean.setT(System.currentTimeMillis() + "");
        requestBean.set_d(_d);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This overload passes the caller's lazyUpload flag through with cache size 0.
                ActivityReportTask.getInstance(context)
                        .setLazyUpload(lazyUpload)
                        .setCacheSize(0)
                        .upload(requestBean);
            }
        }).start();
    }

    /**
     * 页面驻留统计
     */
    public static void portActivity(final Context context,
                                    final String _acti,
                                    final long _d) {
        final Staytime requestBean = new Staytime();
        requestBean.set_acti(_acti);
        requestBean.setT(System.currentTimeMillis() + "");
        requestBean.set_d(_d);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Unlike the four-argument overload, lazy upload is forced on and cache size is 2.
                ActivityReportTask.getInstance(context)
                        .setLazyUpload(true)
                        .setCacheSize(2)
                        .upload(requestBean);
            }
        }).start();
    }

    /**
     * 列表点击类型统计
     */
    public static void portContent(final Context context,
                                   final String _n,
                                   final String _p,
                                   final String _tab,
                                   final String _cid,
                                   final int ctype,
                                   final String _n_name,
                                   final String _n_package_name,
                                   final String _n_versionName,
                                   final String _n_versionCode) {
        // Unlike the other report methods, no thread is started, so the upload call is made on the
        // caller's thread.
        GridReportTask gridReportTask = GridReportTask.getInstance(context);
        App requestBean = new App();
        requestBean.set_n(_n);
        // For ctype 0, _n is overwritten by _n_name and the package, version name and version code
        // are filled. For example, with _n "a" and _n_name "b", ctype 0 leaves _n as "b", while
        // ctype 1 keeps "a" and leaves those three fields unset.
        if (ctype == 0) {
            requestBean.set_n(_n_name);
            requestBean.set_pn(_n_package_name);
            requestBean.set_vn(_n_versionName);
            requestBean.set_vc(_n_versionCode);
        }
        requestBean.set_p(_p);
        requestBean.set_tab(_tab);
        requestBean.set_cid(_cid);
        requestBean.setT(System.currentTimeMillis() + "");
        requestBean.set_ctype(ctype);
        gridReportTask.setCacheSize(0).setLazyUpload(false).upload(requestBean);
    }

    /**
     * 延迟上报全部应用信息
     */
    public static void portAll(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                AppReportTask appReportTask = AppReportTask.getInstance(context);
                // updateAllDelay is called with lazy upload off; any delay is left to the task.
                appReportTask.setLazyUpload(false).updateAllDelay();
            }
        }).start();
    }
    /**
     * 马上上报，不做惰性上报、上报个数设置
     */
    public static void portAllRightAway(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                AppReportTask appReportTask = AppReportTask.getInstance(context);
                // Works like portAll but calls upLoadAll, again on a new thread with lazy upload
                // off.
                appReportTask.setLazyUpload(false).upLoadAll();
            }
        }).start();
    }

    /**
     * 清空页面及tab统计的缓存记录
     */
    public static void removeSpLocked(Context context) {
        // Each of the two preference files is named after the ACTIVITY or TAB task type, and only
        // the entry whose key equals that file name is removed. commit writes synchronously,
        // blocking the calling thread until both writes finish.
        context.getSharedPreferences(TaskType.ACTIVITY.getName(), Context.MODE_PRIVATE)
                .edit().remove(TaskType.ACTIVITY.getName()).commit();
        context.getSharedPreferences(TaskType.TAB.getName(), Context.MODE_PRIVATE)
                .edit().remove(TaskType.TAB.getName()).commit();
    }
}
