/*
 * Staytime reporter like TabReportTask, but its records and requests use the ACTIVITY task type.
 */
package tv.huan.port_library;

import android.content.Context;

import tv.huan.port_library.entity.TaskType;

public class ActivityReportTask extends TabReportTask {
    public static ActivityReportTask instance;

    public ActivityReportTask(Context context) {
        super(context);
        setTaskType(TaskType.ACTIVITY);
    }

    /**
     * Hides TabReportTask.getInstance, whose singleton files its records under TAB.
     */
    public static ActivityReportTask getInstance(Context context) {
        if (instance == null) {
            // The lock is AppReportTask.class, shared with the other reporters' getInstance
            // methods, so their first creations are serialized.
            synchronized (AppReportTask.class) {
                if (instance == null) {
                    instance = new ActivityReportTask(context);
                }
            }
        }
        return instance;
    }
}
