/*
 * All image loading gets its Glide RequestManager through this one package-private method, which
 * just returns Glide.with(context).
 */
package com.mineza.fui.support.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Where the image builders get their Glide request manager.
 */
class BFConfigHelper {
    static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
