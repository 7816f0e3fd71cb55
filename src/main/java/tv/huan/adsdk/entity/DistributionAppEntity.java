/*
 * Plain data holder that Gson fills from the appOpen object of a distribution reply. There are no
 * setters, so Gson sets the fields by name, and renaming a field stops it from being parsed.
 * Absent numbers stay 0 and absent strings stay null.
 */
package tv.huan.adsdk.entity;

/**
 * One distribution ad: its material (image, imageType 0 picture, 1 gif, 2 video), size and shape
 * (-1 full screen, -2 own size), transparency in percent, the countdown tip (seconds, shown or
 * not, position, colour), the milliseconds before BACK may close it, and how a click opens it
 * (openType, "none" for not at all; openUrl).
 */
public class DistributionAppEntity {
    /**
     * The image address is also what show and click reports send to identify the ad.
     */
    private String image;
    private String imageType;
    private int imageWidth;
    private int imageHeight;
    private int imageShape;
    private int windowAlpha;
    private int countdown;
    private int countdownShow;
    private int countdownPosition;
    private String countdownBg;
    private int exitTime;
    /**
     * Distribution.jumpAd compares this with BasicConfig.NONE_OPENTYPE; a null value also opens
     * nothing.
     */
    private String openType;
    /**
     * An empty or null openUrl makes jumpAd return without opening anything.
     */
    private String openUrl;

    public String getImage() {
        return image;
    }

    public String getImageType() {
        return imageType;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public int getImageShape() {
        return imageShape;
    }

    public int getWindowAlpha() {
        return windowAlpha;
    }

    public int getCountdown() {
        return countdown;
    }

    public int getCountdownShow() {
        return countdownShow;
    }

    public int getCountdownPosition() {
        return countdownPosition;
    }

    public String getCountdownBg() {
        return countdownBg;
    }

    public int getExitTime() {
        return exitTime;
    }

    public String getOpenType() {
        return openType;
    }

    public String getOpenUrl() {
        return openUrl;
    }
}
