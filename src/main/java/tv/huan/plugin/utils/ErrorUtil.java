/*
 * Turns a Throwable's full stack trace into a string framed by CRLF line breaks, and returns a
 * fixed message if rendering the trace itself throws.
 */
package tv.huan.plugin.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ErrorUtil {

    /**
     * 获取详细错误信息
     */
    public static String e(Throwable throwable) {
        try {
            StringWriter writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            throwable.printStackTrace(printWriter);
            return "\r\n" + writer.toString() + "\r\n";
        } catch (Throwable e) {
            return "bad getErrorInfoFromException";
        }
    }
}
