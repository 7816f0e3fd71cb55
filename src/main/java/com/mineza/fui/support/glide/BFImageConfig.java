/*
 * Holds a global DEBUG switch, off by default and writable from anywhere, and the two reduced
 * image levels lower_config and middle_config.
 */
package com.mineza.fui.support.glide;

/**
 * Switches of the image builders. The system property img_level names an IMG_CONFIG level to
 * load images below the high level.
 */
public class BFImageConfig {
    public static boolean DEBUG = false;

    public enum IMG_CONFIG {
        lower_config,
        middle_config
    }
}
