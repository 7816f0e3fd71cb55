/*
 * App-record reporter whose records and requests use the SEARCH task type, sent to the app click
 * report endpoint.
 */
package tv.huan.port_library;

import android.content.Context;

import tv.huan.port_library.entity.TaskType;

public class SearchReportTask extends AppReportTask {
    public static SearchReportTask instance;

    public SearchReportTask(Context context) {
        super(context);
        setTaskType(TaskType.SEARCH);
    }

    public static SearchReportTask getInstance(Context context) {
        if (instance == null) {
            // Same AppReportTask.class lock as the other reporters.
            synchronized (AppReportTask.class) {
                if (instance == null) {
                    instance = new SearchReportTask(context);
                }
            }
        }
        return instance;
    }

}
