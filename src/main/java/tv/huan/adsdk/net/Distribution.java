/*
 * Process-wide singleton that keeps the application context, a main-looper Handler and two lazily
 * made daemon Timers. Each disttype method starts a new thread that builds the shared body, adds
 * the disttype and posts it. The reply becomes either a DistributionResponse or an AdError, and
 * the pair reaches the callback through the Handler. Show and click reports each queue on their
 * own Timer with no delay, so they run off the main thread one at a time in call order. Clearing a
 * timer cancels the reports still queued, and the next report makes a new timer.
 */
package tv.huan.adsdk.net;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorvirel.cross.tv.util.LogUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.Timer;
import java.util.TimerTask;

import tv.huan.adsdk.config.BasicConfig;
import tv.huan.adsdk.entity.AdError;
import tv.huan.adsdk.entity.DistributionAppEntity;
import tv.huan.adsdk.entity.DistributionResponse;
import tv.huan.adsdk.inf.DistributionLoadBack;

/**
 * Client of the distribution ad server. A disttype request is a POST of the app's key, brand and
 * model to BasicConfig's query server (api/v1/appstore/appdists/disttype/N); the reply
 * {code, message, data:{appOpen:{...}}} comes back on the main thread. Shows and clicks are
 * posted to the appopen monitor from a timer each, which release() clears.
 */
public class Distribution {
    private static final String TAG = "Distribution";
    private static Distribution instance;
    private final Context context;
    /**
     * Bound to the main looper, so callbacks run on the main thread whichever thread called a
     * request.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Created lazily under the object lock; it is null again after clearShowTimers, so a later
     * report builds a fresh timer.
     */
    private Timer showTimer;
    private Timer clickTimer;

    private Distribution(Context context) {
        // Keeping the application context means the singleton never holds an Activity passed in by
        // a caller.
        this.context = context.getApplicationContext();
    }

    /**
     * The context of the first call wins; the contexts of later calls are ignored.
     */
    public static synchronized Distribution getInstance(Context context) {
        if (instance == null) {
            instance = new Distribution(context);
        }
        return instance;
    }

    /**
     * The request methods only pair a path from BasicConfig.SILENCE with a disttype number, and
     * all share request().
     */
    public void requestDistributionDisttype2(DistributionLoadBack back) {
        request(BasicConfig.SILENCE.APPDIST_DISTTYPE_URL, BasicConfig.DISTTYPE.DISTTYPE_SCREEN, back);
    }

    public void requestDistributionDisttype4(DistributionLoadBack back) {
        request(BasicConfig.SILENCE.APPDIST_DISTTYPE_4_URL, BasicConfig.DISTTYPE.DISTTYPE_OPRNSCREEN, back);
    }

    public void requestDistributionDisttype5(DistributionLoadBack back) {
        request(BasicConfig.SILENCE.APPDIST_DISTTYPE_5_URL, BasicConfig.DISTTYPE.DISTTYPE_EXIT, back);
    }

    public void requestDistributionDisttype6(DistributionLoadBack back) {
        request(BasicConfig.SILENCE.APPDIST_DISTTYPE_6_URL, BasicConfig.DISTTYPE.DISTTYPE_PATCH, back);
    }

    public void requestDistributionDisttype7(DistributionLoadBack back) {
        request(BasicConfig.SILENCE.APPDIST_DISTTYPE_7_URL, BasicConfig.DISTTYPE.DISTTYPE_PAUSE, back);
    }

    public void requestDistributionDisttype8(DistributionLoadBack back) {
        request(BasicConfig.SILENCE.APPDIST_DISTTYPE_8_URL, BasicConfig.DISTTYPE.DISTTYPE_SIGN, back);
    }

    /**
     * Each call gets its own new thread, so concurrent requests run in parallel and their
     * callbacks may arrive in any order.
     */
    private void request(final String path, final int disttype, final DistributionLoadBack back) {
        new Thread() {
            @Override
            public void run() {
                AdError error = null;
                DistributionResponse response = null;
                try {
                    JsonObject body = body();
                    body.addProperty("disttype", disttype);
                    JsonObject reply = post(BasicConfig.URL_ONLINE.BASE_URL + path, body);
                    JsonElement data = reply.get("data");
                    // A reply without code, such as the {} that post returns for an empty body,
                    // makes getAsInt throw, and the catch below handles it.
                    int code = reply.get("code").getAsInt();
                    // Success needs both the success code and an object under data; a success code
                    // with missing or non-object data becomes an AdError carrying that code.
                    if (code == BasicConfig.ERROR.INIT_SUCESS && data != null && data.isJsonObject()) {
                        response = new Gson().fromJson(data, DistributionResponse.class);
                    } else {
                        // Falls back to ERROR_EMPTY when there is no message key; a JSON null
                        // message throws in getAsString and ends up as the generic error.
                        error = new AdError(code, reply.has("message") ? reply.get("message").getAsString() : BasicConfig.ERROR.ERROR_EMPTY);
                    }
                } catch (Exception e) {
                    LogUtils.e(TAG, "disttype " + disttype + ": " + e);
                    // Network failures, HTTP error statuses (getInputStream throws on them), parse
                    // errors and Gson errors all collapse into this one code and message.
                    error = new AdError(BasicConfig.ERROR.ERROR_INIT_EXCEPTION, BasicConfig.ERROR.ERROR_SERVER_FAIL);
                }
                final AdError finalError = error;
                final DistributionResponse finalResponse = response;
                // Posting through the Handler moves the callback onto the main thread; back is
                // called with no null check.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        back.onResult(finalError, finalResponse);
                    }
                });
            }
        }.start();
    }

    /**
     * Synchronized with clearShowTimers, so a report is never scheduled on a timer that was just
     * cancelled, which would throw IllegalStateException.
     */
    public synchronized void reportShowData(DistributionResponse response) {
        if (showTimer == null) {
            showTimer = new Timer(true);
        }
        showTimer.schedule(report("show", response), 0);
    }

    public synchronized void reportClickData(DistributionResponse response) {
        if (clickTimer == null) {
            clickTimer = new Timer(true);
        }
        clickTimer.schedule(report("click", response), 0);
    }

    /**
     * Drops the show reports not sent yet.
     */
    public synchronized void clearShowTimers() {
        if (showTimer != null) {
            // cancel discards reports still queued but lets one that is already running finish.
            showTimer.cancel();
            showTimer = null;
        }
    }

    /**
     * Works like clearShowTimers, for click reports.
     */
    public synchronized void clearClickTimers() {
        if (clickTimer != null) {
            clickTimer.cancel();
            clickTimer = null;
        }
    }

    /**
     * The task captures the response when it is scheduled. The parsed reply is ignored, and
     * failures are only logged, never retried.
     */
    private TimerTask report(final String action, final DistributionResponse response) {
        return new TimerTask() {
            @Override
            public void run() {
                try {
                    JsonObject body = body();
                    body.addProperty("action", action);
                    // A null response or ad still sends the report, only without an image field.
                    if (response != null && response.getAppOpen() != null) {
                        body.addProperty("image", response.getAppOpen().getImage());
                    }
                    // Unlike request, a report posts to the monitor address directly, with no base
                    // address prepended before BasicConfig.url.
                    post(BasicConfig.URL_ONLINE.APPOPEN_ONLINE_URL, body);
                } catch (Exception e) {
                    LogUtils.e(TAG, action + " report: " + e);
                }
            }
        };
    }

    /**
     * Opens a clicked ad's address, from the given context or the SDK's; openType "none" (or none
     * at all) opens nothing.
     */
    public void jumpAd(DistributionAppEntity entity, Context from) {
        if (entity == null || TextUtils.isEmpty(entity.getOpenUrl()) || entity.getOpenType() == null
                || BasicConfig.NONE_OPENTYPE.equals(entity.getOpenType())) {
            return;
        }
        try {
            // Uri.parse does no validation, so a bad address only fails in startActivity, and that
            // failure is logged.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(entity.getOpenUrl()));
            // NEW_TASK is needed because the fallback is the application context, which cannot
            // start an activity without it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            (from != null ? from : context).startActivity(intent);
        } catch (Exception e) {
            LogUtils.e(TAG, "jumpAd: " + e);
        }
    }

    /**
     * A fresh object is built on every call, so request and report can add their own fields
     * without affecting each other.
     */
    private JsonObject body() {
        JsonObject body = new JsonObject();
        body.addProperty("apiKey", BasicConfig.SILENCE_API_KEY);
        body.addProperty("brand", BasicConfig.BRAND_REPORT);
        body.addProperty("model", BasicConfig.MODEL_REPLACE + Build.MODEL);
        body.addProperty("pkg", context.getPackageName());
        return body;
    }

    /**
     * Blocking call; its callers already run off the main thread, on request's thread or a Timer
     * thread.
     */
    private static JsonObject post(String address, JsonObject body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(BasicConfig.url(address)).openConnection();
        try {
            // Each timeout is 10 000 ms, and going past either one throws to the caller.
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // The [version] placeholder in the user agent template is replaced by the Android
            // release string.
            conn.setRequestProperty("User-Agent", BasicConfig.getOtherUserAgent().replace("[version]", Build.VERSION.RELEASE));
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // The \A delimiter makes next() return the whole body at once. An empty body parses as
            // {}, and a body that is not a JSON object throws in getAsJsonObject.
            try (InputStream in = conn.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
                return new JsonParser().parse(scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "{}").getAsJsonObject();
            }
        } finally {
            // In finally, so the connection is closed even when writing or parsing throws.
            conn.disconnect();
        }
    }
}
