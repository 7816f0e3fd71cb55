/*
 * Opens an app's page through an ACTION_VIEW intent with a market: link built from the app id.
 */
package tv.huan.ad.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class AdsUtils {

    /**
     * Opens the app store's page of an app.
     */
    public static void startAppStore(String appId, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId));
        // NEW_TASK is needed when context is not an Activity; with no app for market: links,
        // startActivity throws ActivityNotFoundException.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
