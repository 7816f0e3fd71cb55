/*
 * Static holder filled by init. It keeps the application as the SDK's context and copies both keys
 * into BasicConfig's static fields before report arguments are computed from the application. Call
 * it before LocalCache or Distribution requests, which read the context and the key.
 */
package tv.huan.adsdk.manager;

import android.app.Application;
import android.content.Context;

import tv.huan.adsdk.config.BasicConfig;

/**
 * Start of the distribution ad SDK: keeps the application and the app's key and secret.
 */
public class AdInitManager {
    private static Context context;

    public static void init(Application application, String apiKey, String secretKey) {
        context = application;
        BasicConfig.SILENCE_API_KEY = apiKey;
        BasicConfig.SILENCE_SECRET_KEY = secretKey;
        BasicConfig.setReportArgs(application);
    }

    /**
     * The application given to init, or null before it.
     */
    public static Context getInstance() {
        return context;
    }
}
