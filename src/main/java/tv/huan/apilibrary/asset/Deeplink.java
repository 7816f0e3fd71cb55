/*
 * Read-only holder for a deep-link target. It carries the launch values (url, openType, action,
 * activity, packageName, parameter, paramsKey) and the button, banner and appointment display
 * values. It also holds a list of click-monitor codes for each clickable part. Nothing in the
 * class sets a field, so values arrive only through deserialization or reflection, and callers
 * only read them.
 */
package tv.huan.apilibrary.asset;

import java.io.Serializable;

public class Deeplink implements Serializable {

    /**
     * This value is fixed so that serialized copies stay readable after fields are added or
     * removed. Changing it makes earlier serialized forms fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = 226145562399347223L;

    private int type;
    private int contentType;
    private String url;
    private String openType;
    private String action;
    private String actionName;
    private String activity;
    private String activityName;
    private String packageName;
    private String parameter;
    private String paramsKey;
    private String banner;
    private String buttonText;
    private String buttonColor;
    private int hasAppointment;
    private int hasComplete;
    private String appointmentButtonText;
    private String appointmentButtonColor;
    /**
     * Each of the three code arrays belongs to one clickable part: general, banner and
     * appointment. The getters return the stored array itself, so a caller that writes into it
     * changes this object.
     */
    private String[] comClickMonitorCodes;
    private String[] bannerClickMonitorCodes;
    private String[] appointmentClickMonitorCodes;

    public int getType() {
        return type;
    }

    public int getContentType() {
        return contentType;
    }

    public String getUrl() {
        return url;
    }

    public String getOpenType() {
        return openType;
    }

    public String getAction() {
        return action;
    }

    public String getActionName() {
        return actionName;
    }

    public String getActivity() {
        return activity;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getParameter() {
        return parameter;
    }

    public String getParamsKey() {
        return paramsKey;
    }

    public String getBanner() {
        return banner;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getButtonColor() {
        return buttonColor;
    }

    public int getHasAppointment() {
        return hasAppointment;
    }

    public int getHasComplete() {
        return hasComplete;
    }

    public String getAppointmentButtonText() {
        return appointmentButtonText;
    }

    public String getAppointmentButtonColor() {
        return appointmentButtonColor;
    }

    public String[] getComClickMonitorCodes() {
        return comClickMonitorCodes;
    }

    public String[] getBannerClickMonitorCodes() {
        return bannerClickMonitorCodes;
    }

    public String[] getAppointmentClickMonitorCodes() {
        return appointmentClickMonitorCodes;
    }
}
