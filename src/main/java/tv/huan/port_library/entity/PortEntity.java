/*
 * Pairs a TaskType with its list of records. The list is stored as given, not copied, so later
 * changes to it show through.
 */
package tv.huan.port_library.entity;

import java.util.List;

/**
 * The records of one task type waiting in the upload queue.
 */
public class PortEntity {
    private final TaskType taskType;
    private final List entities;

    public PortEntity(TaskType taskType, List entities) {
        this.taskType = taskType;
        this.entities = entities;
    }

    public TaskType getTaskType() {
        return taskType;
    }

    public List getEntities() {
        return entities;
    }
}
