package tv.huan.port_library;

import android.content.Context;

import tv.huan.port_library.entity.TaskType;

/**
 * Staytime reporter that files its records under the ACTIVITY type instead of TAB.
 */
public class ActivityReportTask extends TabReportTask {
    public ActivityReportTask(Context context) {
        super(context);
        setTaskType(TaskType.ACTIVITY);
    }
}
