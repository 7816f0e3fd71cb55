/*
 * Rewrites image URLs so they request a sized variant, by appending '!' and a WxH token taken from
 * fixed resolution tables. getImgUrlWithResolution is the main path. It tests the URL against a
 * host read from the imgdomain system property and picks a table through getResolutionArray, which
 * matches further system properties against the URL. It then uses an exact WxH match or scores
 * each entry of the same orientation and takes the nearest. System properties carry state between
 * calls: custom_array is rewritten on each matching call, and img_level decides whether a
 * high_config pick is swapped for the lower_config or middle_config entry at the same index.
 */
package com.mineza.fui.support.glide;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class ImgResolutionUtil {
    static final String TAG = "ImgUtil";
    /**
     * Used both as a system property key and as the value that property must hold before
     * customResolutionArray overrides are consulted in getImgUrlWithResolution.
     */
    public static final String SELFCONFIGARRAY = "self_config_array";

    /**
     * 特殊域名的标记
     */
    private static final String IMG_DOMAIN = "imgdomain";
    /**
     * These values are system property keys, not URL fragments: getResolutionArray reads each
     * property and tests whether the URL contains its value, checking bftv first, then tuzi, then
     * rrcover. The IMG_KEY_COVER literal itself is also matched against the URL in the fallback at
     * the end of getImgUrlWithResolution.
     */
    private static final String IMG_KEY_BFTV = "bftv";
    private static final String IMG_KEY_TUZI = "tuzi";
    private static final String IMG_KEY_COVER = "rrcover";

    /**
     * 宽高的分辨率
     */
    private static final String[] RESOLUTIONS_UPAIYUN_BFTV = {"578X263","930X294","378x263", "179x263",
            "1158x540", "762x540", "366x540", "852x388", "264x388", "558x388",
            "1920x1080", "272x384", "584x320", "920x530", "374x530",
            "396x614", "480x283", "640x391", "434X245", "560X315"};

    /**
     * Entries mix 'x' and 'X' separators. The exact-match lookup tries both spellings and the
     * scoring loop splits on either, and the entry is appended to the URL in the form stored here.
     */
    private static final String[] RESOLUTIONS_UPAIYUN_TUZI = {"366x540","578x263", "378x263", "179x263", "178X178" ,"213X346", "166X165" , "166X238", "301X432", "179X256","331x474",
            "206x234", "234x234", "120x120", "235x330", "110x160", "100x137", "184x265",
            "381x534", "720x720", "195x145", "240x330", "481x661", "73x100" ,"408x140",
            "480x283","125x174","640x391","383x234","146x204"};

    /**
     * Used only for the width_height type. Width-only and height-only lookups for rrcover URLs
     * return the BFTV appoint arrays instead.
     */
    private static final String[] RESOLUTIONS_UPAIYUN_RRCOVER = { "396x614", "150x214", "578x263", "378x263", "179x263",
            "1158x540", "762x540", "366x540", "852x388", "558x388", "264x388"};


    /**
     * 三个档次的配置
     */
    protected static List<String> lower_config = Arrays.asList("179x263", "558x388", "434X245","378x263" ,"179x263","178X178","179x263","378x263");
    /**
     * The three level lists are index-aligned, eight entries each: when the chosen resolution sits
     * at index i of high_config, img_level can replace it with element i of lower_config or
     * middle_config. For example, a pick of 762x540 (index 1 of high_config) becomes 558x388 at
     * the lower level or 640x391 at the middle level.
     */
    protected static List<String> middle_config = Arrays.asList("264x388", "640x391","480x283","434X245","264x388","178X178","179x263","434X245");
    /**
     * Only entries listed here set imgLevel in the scoring loop, so a nearest match outside this
     * list is never downgraded.
     */
    protected static List<String> high_config = Arrays.asList("366x540","762x540","560X315","480x283","264x388", "178X178", "179x263","584x320");

    /**
     * 自定义配置的加载规格
     */
    public static final String CUSTOMARRAY = "custom_array";
    /**
     * System property key; its value is compared with the string form of
     * BFImageConfig.IMG_CONFIG.lower_config or middle_config to pick a downgrade, and any other
     * value keeps the high-level pick.
     */
    public static final String IMG_LEVEL = "img_level";
    /**
     * Holds the override list found in customResolutionArray during the current call.
     * getImgUrlWithResolution sets it to null before each search and reads it only when the
     * custom_array property was set in that same call.
     */
    protected static List<String> custom_config = Arrays.asList();


    /**
     * Tables for single-dimension lookups in getImgUrlWithAppointResolution, where a null table
     * returns the URL unchanged; of these, only the tuzi height table holds a value.
     */
    private static final String[] RESOLUTIONS_UPAIYUN_BFTV_APPOINT_HEIGHT = null;
    private static final String[] RESOLUTIONS_UPAIYUN_BFTV_APPOINT_WIDTH = null;
    private static final String[] RESOLUTIONS_UPAIYUN_TUZI_APPOINT_HEIGHT = {"720"};
    private static final String[] RESOLUTIONS_UPAIYUN_TUZI_APPOINT_WIDTH = null;

    /**
     * Index 0 selects the two-dimension tables, 1 the width-only and 2 the height-only ones;
     * getEndSymbol also keys off index 2.
     */
    private static final String[] RESOLUTIONS_TYPE = {"width_height", "appoint_width", "appoint_height"};

    /**
     * Maps a URL substring to a replacement resolution table. This class only reads it, and its
     * entries apply only when the self_config_array property equals its own key.
     */
    protected static Map<String, String[]> customResolutionArray = null;


    public static String findSelfWidthAndHeight(int imgWidth, int imgHeight){
        ArrayList<String> mergeArray = new ArrayList<>();
        List<String>  resolutionList = Arrays.asList(RESOLUTIONS_UPAIYUN_BFTV);
        List<String> resolution2List = Arrays.asList(RESOLUTIONS_UPAIYUN_TUZI);
        mergeArray.addAll(resolutionList);
        mergeArray.addAll(resolution2List);
        if(resolutionList.size() > 0){
            String result = resolutionList.get(0);
            // String.indexOf with an int argument looks for the character whose code point equals
            // that number, so these tests compare positions of single characters, with -1 for any
            // character that is absent.
            if(result.indexOf(imgWidth) < result.indexOf("X") && result.indexOf(imgWidth) < result.indexOf("x")
                    && result.indexOf(imgHeight) > result.indexOf("X") && result.indexOf(imgHeight) > result.indexOf("x")){
                int selfWidth = compareValue(resolutionList, imgWidth);
                return String.valueOf(selfWidth);
            }else{
                return result;
            }
        }else{
            int selfWidth = compareValue(resolutionList, imgWidth);
            return String.valueOf(selfWidth);
        }
    }

    /**
     * Walks the list in order, keeping the last value below imgWidth and the last value at or
     * above it, then returns whichever is closer, with the upper one winning ties. With 100, 200,
     * 300 and width 210 it keeps 200 and 300, and 10 < 90 returns 200; with 100, 200 and width 150
     * the tie returns 200. Each entry must parse as a plain integer, and with no value below the
     * width, minuend stays 0.
     */
    private static int compareValue(List<String> resolution, int imgWidth){
        int minuend = 0;
        int suntrahend = 0;
        for(int i = 0; i < resolution.size(); i++){
            int value = Integer.parseInt(resolution.get(i));
            if(value < imgWidth){
                minuend = value;
            }else{
                suntrahend = value;
            }
        }

        if(Math.abs(minuend - imgWidth) - Math.abs(suntrahend - imgWidth) >= 0){
            return suntrahend;
        }else{
            return minuend;
        }
    }

    /**
     * Returns the URL with '!' and a resolution appended, or unchanged. A URL that already holds
     * '!' is treated as sized. Domain URLs go through the table search. Other URLs, and domain
     * URLs whose table lookup gives null, get the caller's own WxH only when they start with http
     * and contain rrcover.
     */
    public static String getImgUrlWithResolution(String imageUrl, int preferWidth, int preferHeight) {
        if (imageUrl == null) {
            return null;
        }
        if (BFImageConfig.DEBUG) {
            Log.d(TAG, "getImgUrlWithResolution is " + imageUrl);
        }
        if (imageUrl.contains("!")) {
            return imageUrl;
        }

        String bftvDomain = System.getProperty(IMG_DOMAIN);
        if (bftvDomain != null && imageUrl.contains(bftvDomain)) {
            String[] resolutions = getResolutionArray(imageUrl, RESOLUTIONS_TYPE[0]);
            // The custom state is reset before each search so an override found for an earlier URL
            // does not carry into this one; the loop below sets it again only when a key matches.
            System.setProperty(CUSTOMARRAY, "");
            custom_config = null;
            if (customResolutionArray != null && System.getProperty(SELFCONFIGARRAY).equals(SELFCONFIGARRAY)) {
                Iterator<Map.Entry<String, String[]>> entries = customResolutionArray.entrySet().iterator();
                while(entries.hasNext()){
                    Map.Entry<String, String[]> entry = entries.next();
                    // Every entry is checked, so when several keys occur in the URL the last one
                    // in the map's iteration order supplies the table.
                    if(imageUrl.contains(entry.getKey())){
                        resolutions = entry.getValue();
                        custom_config = Arrays.asList(resolutions);
                        System.setProperty(CUSTOMARRAY, CUSTOMARRAY);
                    }
                }
            }
            if (resolutions != null) {
                StringBuilder buffer = new StringBuilder();
                List<String> list = Arrays.asList(resolutions);

                StringBuilder score4Width = new StringBuilder();
                // Builds both spellings of the exact preferred size, such as 264x388 and 264X388,
                // because the tables use either separator; the builder is cleared between them.
                score4Width.append(preferWidth).append("x").append(preferHeight);
                String widthStr = score4Width.toString();
                score4Width.delete(0, score4Width.length());
                String heightStr = score4Width.append(preferWidth).append("X").append(preferHeight).toString();
                if (list.contains(widthStr)) {
                    buffer.append(imageUrl).append("!").append(widthStr);
                    return buffer.toString();
                } else if (list.contains(heightStr)) {
                    buffer.append(imageUrl).append("!").append(heightStr);
                    return buffer.toString();
                } else {
                    // Landscape requests (width > height) consider entries with width >= height,
                    // and other requests consider entries with width <= height, so square entries
                    // qualify for both. The score is the sum of the absolute width and height
                    // differences, and on equal scores the earlier entry is kept. For a 600x400
                    // request against the BFTV table, 640x391 scores 40+9=49 and beats 558x388 at
                    // 54 and 584x320 at 96, giving url!640x391.
                    String displayResult = null;
                    int score = -1;
                    String imgLevel = null;
                    for (int i = 0; i < resolutions.length; i++) {
                        String aResolution = resolutions[i];
                        String[] widthAndHeight = aResolution.split("[xX]");
                        if (preferWidth > preferHeight) {
                            if (Integer.parseInt(widthAndHeight[0]) >= Integer.parseInt(widthAndHeight[1])) {
                                int compareScore = Math.abs(preferWidth - Integer.parseInt(widthAndHeight[0])) + Math.abs(preferHeight - Integer.parseInt(widthAndHeight[1]));
                                // score -1 marks that no candidate has been seen yet, so the first
                                // qualifying entry is taken unconditionally.
                                if (score == -1) {
                                    score = compareScore;
                                    displayResult = aResolution;
                                    if (!high_config.contains(aResolution)) {
                                        score = compareScore;
                                        displayResult = aResolution;
                                    }else{
                                        // imgLevel holds the high_config index of the current
                                        // best-so-far entry, or null when it is not in high_config.
                                        imgLevel = String.valueOf(high_config.indexOf(aResolution));
                                        score = compareScore;
                                        displayResult = aResolution;
                                    }
                                } else if (compareScore < score) {
                                    if (!high_config.contains(aResolution)) {
                                        // Cleared when a better entry outside high_config takes
                                        // over, so imgLevel always belongs to the current best
                                        // pick.
                                        imgLevel = null;
                                        score = compareScore;
                                        displayResult = aResolution;
                                    }else{
                                        imgLevel = String.valueOf(high_config.indexOf(aResolution));
                                        score = compareScore;
                                        displayResult = aResolution;
                                    }
                                }
                            }
                        } else {
                            if (Integer.parseInt(widthAndHeight[0]) <= Integer.parseInt(widthAndHeight[1])) {
                                int compareScore = Math.abs(preferWidth - Integer.parseInt(widthAndHeight[0])) + Math.abs(preferHeight - Integer.parseInt(widthAndHeight[1]));
                                if (score == -1) {
                                    score = compareScore;
                                    displayResult = aResolution;
                                    if (!high_config.contains(aResolution)) {
                                        score = compareScore;
                                        displayResult = aResolution;
                                    }else{
                                        imgLevel = String.valueOf(high_config.indexOf(aResolution));
                                        score = compareScore;
                                        displayResult = aResolution;
                                    }
                                } else if (compareScore < score) {
                                    if (!high_config.contains(aResolution)) {
                                        imgLevel = null;
                                        score = compareScore;
                                        displayResult = aResolution;
                                    }else{
                                        imgLevel = String.valueOf(high_config.indexOf(aResolution));
                                        score = compareScore;
                                        displayResult = aResolution;
                                    }
                                }
                            }
                        }
                    }
                    // No entry matched the request's orientation, so the URL is returned without a
                    // suffix.
                    if (displayResult == null) {
                        return buffer.append(imageUrl).toString();
                    }else{
                        // When a custom table was used, the pick came from custom_config itself,
                        // so this lookup returns the same string and level downgrades are skipped.
                        if(!TextUtils.isEmpty(System.getProperty(CUSTOMARRAY))){
                            if(!custom_config.contains(displayResult)){
                                return buffer.append(imageUrl).toString();
                            }else{
                                String index = String.valueOf(custom_config.indexOf(displayResult));
                                if(TextUtils.isEmpty(index)){
                                    return buffer.append(imageUrl).toString();
                                }else{
                                    displayResult = custom_config.get(Integer.parseInt(index));
                                }
                            }
                        }else if(!TextUtils.isEmpty(imgLevel)){
                            // Only the lower or middle level changes the pick; with any other
                            // img_level value the high_config entry stays.
                            final String imgLeveldatas = System.getProperty(IMG_LEVEL);
                            if (String.valueOf(BFImageConfig.IMG_CONFIG.lower_config).equals(imgLeveldatas)){
                                displayResult = lower_config.get(Integer.parseInt(imgLevel));
                            }else if(String.valueOf(BFImageConfig.IMG_CONFIG.middle_config).equals(imgLeveldatas)){
                                displayResult = middle_config.get(Integer.parseInt(imgLevel));
                            }
                        }
                    }
                    buffer.append(imageUrl).append("!").append(displayResult);
                    return buffer.toString();
                }
            }
        }

        // Reached for URLs outside the domain and for domain URLs with no table. Here the caller's
        // exact size is appended without looking at any table.
        if (imageUrl.startsWith("http")) {
            if (imageUrl.contains(IMG_KEY_COVER)) {
                StringBuilder sb = new StringBuilder();
                sb.append(preferWidth).append("x").append(preferHeight);
                imageUrl = imageUrl + "!" + sb.toString();
            }
        }
        return imageUrl;
    }

    private static String getImgUrlWithWidthResolution(String imageUrl, final int width) {
        return getImgUrlWithAppointResolution(imageUrl, width, RESOLUTIONS_TYPE[1]);
    }

    /**
     * Height lookups append '!h' and the nearest table value: a tuzi URL asked for height 700
     * becomes url!h720, since 720 is the only height entry.
     */
    public static String getImgUrlWithHeightResolution(String imageUrl, final int height) {
        return getImgUrlWithAppointResolution(imageUrl, height, RESOLUTIONS_TYPE[2]);
    }

    /**
     * 获取指定分辨率的图片
     * @param imageUrl 图片url
     * @param point 指定点
     * @param type 指定点属性，传宽 或 高
     * @return 更改后的url
     */
    private static String getImgUrlWithAppointResolution(String imageUrl, final int point, final String type) {
        if (imageUrl == null) {
            return null;
        }
        String bftvDomain = System.getProperty(IMG_DOMAIN);
        if (bftvDomain != null && imageUrl.contains(bftvDomain)) {
            String[] resolutions = getResolutionArray(imageUrl, type);
            // A null table leaves the URL unchanged; this includes URLs that match none of the key
            // properties.
            if (resolutions == null) {
                return imageUrl;
            }
            StringBuilder buffer = new StringBuilder();
            List<String> list = Arrays.asList(resolutions);
            if (list.contains(point)) {
                buffer.append(imageUrl).append(getEndSymbol(type)).append(point);
                return buffer.toString();
            } else {
                String widthstr = null;
                // Nearest-value search over the table. diff -1 means no entry seen yet, and on
                // equal distance the earlier entry is kept.
                int diff = -1;
                int tmpDiff = 0;
                for (String tmp : resolutions) {
                    tmpDiff = Math.abs(point - Integer.parseInt(tmp));
                    if (diff == -1) {
                        diff = tmpDiff;
                        widthstr = tmp;
                        continue;
                    } else if (tmpDiff < diff) {
                        diff = tmpDiff;
                        widthstr = tmp;
                    }
                }
                buffer.append(imageUrl).append(getEndSymbol(type)).append(widthstr);
                imageUrl = buffer.toString();
            }

        }
        return imageUrl;
    }

    /**
     * Chooses by the first of the bftv, tuzi and rrcover property values that occurs in the URL,
     * then by the requested type. It returns null when no value matches or the type is not one of
     * RESOLUTIONS_TYPE. The order decides the table when a URL contains more than one value.
     */
    private static String[] getResolutionArray(String imageUrl, String type) {
        if (imageUrl.contains(System.getProperty(IMG_KEY_BFTV))) {
            if (RESOLUTIONS_TYPE[0].equals(type)) {
                return RESOLUTIONS_UPAIYUN_BFTV;
            } else if (RESOLUTIONS_TYPE[1].equals(type)) {
                return RESOLUTIONS_UPAIYUN_BFTV_APPOINT_WIDTH;
            } else if (RESOLUTIONS_TYPE[2].equals(type)) {
                return RESOLUTIONS_UPAIYUN_BFTV_APPOINT_HEIGHT;
            }
        } else if (imageUrl.contains(System.getProperty(IMG_KEY_TUZI))) {
            if (RESOLUTIONS_TYPE[0].equals(type)) {
                return RESOLUTIONS_UPAIYUN_TUZI;
            } else if (RESOLUTIONS_TYPE[1].equals(type)) {
                return RESOLUTIONS_UPAIYUN_TUZI_APPOINT_WIDTH;
            } else if (RESOLUTIONS_TYPE[2].equals(type)) {
                return RESOLUTIONS_UPAIYUN_TUZI_APPOINT_HEIGHT;
            }
        } else if (imageUrl.contains(System.getProperty(IMG_KEY_COVER))) {
            if (RESOLUTIONS_TYPE[0].equals(type)) {
                return RESOLUTIONS_UPAIYUN_RRCOVER;
            } else if (RESOLUTIONS_TYPE[1].equals(type)) {
                return RESOLUTIONS_UPAIYUN_BFTV_APPOINT_WIDTH;
            } else if (RESOLUTIONS_TYPE[2].equals(type)) {
                return RESOLUTIONS_UPAIYUN_BFTV_APPOINT_HEIGHT;
            }
        }
        return null;
    }

    /**
     * Height-only suffixes are written with '!h'; width-only and two-dimension suffixes use plain
     * '!'.
     */
    private static String getEndSymbol(String type) {
        if (RESOLUTIONS_TYPE[2].equals(type)) {
            return "!h";
        } else {
            return "!";
        }
    }


}
