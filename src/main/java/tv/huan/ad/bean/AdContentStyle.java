/*
 * Lists the six content styles an ad can take, as plain enum constants.
 */
package tv.huan.ad.bean;

public enum AdContentStyle {
    IMG, VIDEO, AUDIO, TEXT, TEXTANDIMG, GIF
}
