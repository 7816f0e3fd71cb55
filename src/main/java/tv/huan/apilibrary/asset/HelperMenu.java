/*
 * Menu entry data: a code, a name, three images (image, focusImage, currentImage), a background
 * image, two int type values and an action string. Only menuName can be changed after the object
 * is filled.
 */
package tv.huan.apilibrary.asset;

import java.io.Serializable;

public class HelperMenu implements Serializable {

    private static final long serialVersionUID = 753642913409045057L;

    private String menuCode;
    private String menuName;
    private String image;
    private String focusImage;
    private String currentImage;
    private int menuType;
    private int menuContentType;
    private String backgroundImage;
    private String action;

    public String getMenuCode() {
        return menuCode;
    }

    public String getMenuName() {
        return menuName;
    }

    /**
     * This is the only setter; every other field keeps the value it was loaded with.
     */
    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getImage() {
        return image;
    }

    public String getFocusImage() {
        return focusImage;
    }

    public String getCurrentImage() {
        return currentImage;
    }

    public int getMenuType() {
        return menuType;
    }

    public int getMenuContentType() {
        return menuContentType;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public String getAction() {
        return action;
    }
}
