/*
 * Content of one arrangement cell. It holds a poster and its title, a showTitle value, a corner
 * badge (color, content, style) and the same launch fields Deeplink carries (openType, action,
 * activity, packageName, parameter, paramsKey, url). All fields are read-only after load.
 * cornerStyle and showTitle are plain ints whose values the class does not check.
 */
package tv.huan.apilibrary.asset;

import java.io.Serializable;

public class HomeArrangePlateConfig implements Serializable {

    private static final long serialVersionUID = 17995447737016232L;

    private String poster;
    private String posterTitle;
    private int showTitle;
    private String cornerColor;
    private String cornerContent;
    private int cornerStyle;
    private String openType;
    private String action;
    private String activity;
    private String packageName;
    private String parameter;
    private String paramsKey;
    private String url;

    public String getPoster() {
        return poster;
    }

    public String getPosterTitle() {
        return posterTitle;
    }

    public int getShowTitle() {
        return showTitle;
    }

    public String getCornerColor() {
        return cornerColor;
    }

    public String getCornerContent() {
        return cornerContent;
    }

    public int getCornerStyle() {
        return cornerStyle;
    }

    public String getOpenType() {
        return openType;
    }

    public String getAction() {
        return action;
    }

    public String getActivity() {
        return activity;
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

    public String getUrl() {
        return url;
    }
}
