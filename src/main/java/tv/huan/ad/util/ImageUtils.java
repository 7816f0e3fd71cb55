/*
 * Checks whether a file is a decodable image by reading only its header.
 */
package tv.huan.ad.util;

import android.graphics.BitmapFactory;

public class ImageUtils {

    /**
     * True when the file decodes as an image.
     */
    public static boolean isImageType(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are decoded, so no pixel memory is allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A missing or undecodable file leaves outWidth and outHeight at -1, which gives false.
        return options.outWidth > 0 && options.outHeight > 0;
    }
}
