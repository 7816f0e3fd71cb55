package tv.huan.apilibrary.asset;

import java.io.Serializable;

public class HelperMenu implements Serializable {

    private static final long serialVersionUID = 753642913409045057L;

    private String code;
    private String menuName;
    private String image;
    private String focusImage;
    private String currentImage;

    public String getCode() {
        return code;
    }

    public String getMenuName() {
        return menuName;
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
}
