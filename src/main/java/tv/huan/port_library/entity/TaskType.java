/*
 * Enum linking each report task to the simple class name of its task class, with a lookup map
 * filled once at class load so valueFor can turn that name back into the constant.
 */
package tv.huan.port_library.entity;

import java.util.HashMap;
import java.util.Map;

import tv.huan.port_library.ActivityReportTask;
import tv.huan.port_library.AppReportTask;
import tv.huan.port_library.GridReportTask;
import tv.huan.port_library.SearchReportTask;
import tv.huan.port_library.TabReportTask;

public enum TaskType {

    ACTIVITY(ActivityReportTask.class.getSimpleName()),
    APP(AppReportTask.class.getSimpleName()),
    GRID(GridReportTask.class.getSimpleName()),
    SEARCH(SearchReportTask.class.getSimpleName()),
    TAB(TabReportTask.class.getSimpleName());

    public String name;

    TaskType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    private static final Map<String, TaskType> map = new HashMap<>();

    static {
        TaskType[] values = TaskType.values();
        for (TaskType operType : values) {
            // Keys are simple names, so two constants with the same name would leave only the
            // later one in the map.
            map.put(operType.name, operType);
        }
    }

    /**
     * Returns null for any name not among the five task class names, including null itself.
     */
    public static TaskType valueFor(String name) {
        return map.get(name);
    }

}
