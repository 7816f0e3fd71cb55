/*
 * Reporter for Staytime records under the TAB task type; onUpload wraps them in a
 * StaytimePortEntity and getApiPath sends them to the staytime endpoint.
 */
package tv.huan.port_library;

import android.content.Context;

import tv.huan.port_library.entity.TaskType;
import tv.huan.port_library.entity.params.Staytime;

public class TabReportTask extends ReportTask<Staytime> {

    public static TabReportTask instance;

    public TabReportTask(Context context) {
        super(context);
        setTaskType(TaskType.TAB);
    }

    public static TabReportTask getInstance(Context context) {
        if (instance == null) {
            // Locks on AppReportTask.class, shared with every reporter's getInstance.
            synchronized (AppReportTask.class) {
                if (instance == null) {
                    instance = new TabReportTask(context);
                }
            }
        }
        return instance;
    }
}
