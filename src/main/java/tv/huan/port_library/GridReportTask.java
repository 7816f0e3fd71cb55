/*
 * App-record reporter whose records and requests use the GRID task type, which getApiPath maps to
 * the grid click report endpoint.
 */
package tv.huan.port_library;

import android.content.Context;

import tv.huan.port_library.entity.TaskType;

public class GridReportTask extends AppReportTask {
    public static GridReportTask instance;

    public GridReportTask(Context context) {
        super(context);
        setTaskType(TaskType.GRID);
    }

    public static GridReportTask getInstance(Context context) {
        if (instance == null) {
            // Shares the AppReportTask.class lock with the other reporters.
            synchronized (AppReportTask.class) {
                if (instance == null) {
                    instance = new GridReportTask(context);
                }
            }
        }
        return instance;
    }

}
