/*
 * Computes the MD5 digest of a file's contents as a 32-character lowercase hex string, reading the
 * file in 8 KB chunks and logging elapsed time and the result through PluginLog. A failure while
 * opening, reading or hashing is printed, and the method then returns null. The stream is closed
 * whether or not hashing succeeds.
 */
package tv.huan.plugin.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

public class MD5Util {
    protected static char hexDigits[] = {
            '0','1','2','3','4','5','6','7','8','9',
            'a','b','c','d','e','f'
    };

    public static String getMd5ByFile(File file) {
        String value = null;
        FileInputStream in = null;
        long start = System.currentTimeMillis();
        PluginLog.i("MD5Util start");
        try {
            in = new FileInputStream(file);
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = new byte[8192];
            int len = 0;
            while ((len = in.read(bytes)) != -1) {
                md5.update(bytes, 0, len);
            }
            value = bufferToHex(md5.digest());
            PluginLog.i("MD5Util end time==" + (System.currentTimeMillis() - start));
            PluginLog.i("MD5Util value ==" + value);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Still null after any failure, so callers must check the result before comparing it.
        return value;
    }

    private static String bufferToHex(byte bytes[]) {
        return bufferToHex(bytes, 0, bytes.length);
    }

    /**
     * Hex-encodes n bytes starting at offset m, two characters per byte, which is why the buffer
     * is presized to 2 * n.
     */
    private static String bufferToHex(byte bytes[], int m, int n) {
        StringBuffer stringbuffer = new StringBuffer(2 * n);
        int k = m + n;
        for (int l = m; l < k; l++) {
            appendHexPair(bytes[l], stringbuffer);
        }
        return stringbuffer.toString();
    }

    private static void appendHexPair(byte bt, StringBuffer stringbuffer) {
        // High nibble first. For byte 0xA7 (-89 as a byte), (bt & 0xf0) >> 4 is 10, giving 'a',
        // and bt & 0xf is 7, so the pair is "a7". Masking before the shift keeps sign extension
        // from producing a negative index.
        char c0 = hexDigits[(bt & 0xf0) >> 4];
        char c1 = hexDigits[bt & 0xf];
        stringbuffer.append(c0);
        stringbuffer.append(c1);
    }

}
