/*
 * Turns an HTML fragment into plain text through Android's Html.fromHtml, after ConvertUtil.NVL
 * with an empty default.
 */
package tv.huan.apilibrary.util;

import android.text.Html;

public class HtmlUtil {

    public static String htmlDecode(String str){
        return Html.fromHtml(ConvertUtil.NVL(str, "")).toString();
    }
}
