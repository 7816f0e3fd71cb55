/*
 * Reporter for App records under the APP task type, with the code strings that app reports use for
 * jump type, result and action.
 */
package tv.huan.port_library;

import android.content.Context;

import tv.huan.port_library.entity.TaskType;
import tv.huan.port_library.entity.params.App;

public class AppReportTask extends ReportTask<App> {
    public static AppReportTask instance;

    public static final String TP_DEFAULT = "100"; //默认跳转
    public static final String TP_COMP = "200"; //显示特定组件

    public static final String R_SUCCESS = "100"; //成功
    public static final String R_FAIL = "200"; //失败

    public static final String AT_INSTALL = "0"; //安装
    public static final String AT_UPDATE = "1"; //更新
    public static final String AT_UNINSTALL = "2"; //卸载
    public static final String AT_DOWNLOAD = "3"; //下载


    public AppReportTask(Context context) {
        super(context);
        setTaskType(TaskType.APP);
    }

    /**
     * Lazy singleton: the first caller's context creates the instance, and the context passed on
     * later calls is ignored. Subclasses declare their own instance field, so this one holds only
     * an AppReportTask.
     */
    public static AppReportTask getInstance(Context context) {
        if (instance == null) {
            synchronized (AppReportTask.class) {
                if (instance == null) {
                    instance = new AppReportTask(context);
                }
            }
        }
        return instance;
    }

}
