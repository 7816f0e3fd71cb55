/*
 * Shared base of report bodies, holding the Parameter device part that every report carries
 * alongside a subclass's own records.
 */
package tv.huan.port_library.entity;

import tv.huan.port_library.entity.params.Parameter;

/**
 * A report body: the device's parameters plus the records of a subclass.
 */
public class BasePortEntity {
    protected Parameter parameter;

    public Parameter getParameter() {
        return parameter;
    }

    public void setParameter(Parameter parameter) {
        this.parameter = parameter;
    }
}
