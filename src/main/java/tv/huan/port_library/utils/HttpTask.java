/*
 * Runs one HTTP request per start call on a new thread and hands the result back through three
 * subclass hooks in order: onRequest builds the body, onResponse parses the reply text, onPost2Ui
 * delivers the result. The reply body is read whole, from the error stream for statuses of 400 and
 * up. The status is kept in retnCode for the hooks to read. Method, address and body must be set,
 * along with setEnable, before start.
 */
package tv.huan.port_library.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One HTTP exchange on a thread of its own: onRequest turns the request into the body sent,
 * onResponse turns the reply (null when the server could not be reached; getRetnCode() then
 * gives -1) into a result, and onPost2Ui receives it, on the main thread with setRunOnUI(true).
 * Nothing is sent until setEnable() is called.
 */
public abstract class HttpTask<Q, R> {
    private static final String TAG = "HttpTask";
    /**
     * Shared by all tasks, so every instance gets a distinct requestId, starting at 1, even when
     * created on different threads.
     */
    private static final AtomicInteger ids = new AtomicInteger();

    /**
     * Passed to onPost2Ui so one callback implementation can tell its requests apart.
     */
    private final int requestId = ids.incrementAndGet();
    private boolean runOnUI;
    private boolean enable;
    private String requestMethod = "GET";
    private String address;
    private Q requestBody;
    /**
     * -1 until a reply arrives and again after any failure; written on the worker thread.
     */
    private int retnCode = -1;

    public HttpTask(Context context) {
    }

    protected abstract String onRequest(Q request);

    protected abstract R onResponse(String response);

    protected abstract void onPost2Ui(int requestId, R result);

    /**
     * The HTTP status of the reply, or -1 when there was none.
     */
    public int getRetnCode() {
        return retnCode;
    }

    public void setRunOnUI(boolean runOnUI) {
        this.runOnUI = runOnUI;
    }

    public void setEnable() {
        this.enable = true;
    }

    public void setRequestMethod(String requestMethod) {
        this.requestMethod = requestMethod;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setRequestBody(Q requestBody) {
        this.requestBody = requestBody;
    }

    public void start() {
        // Without setEnable, start does nothing: no thread is made and no hook is called.
        if (!enable) {
            return;
        }
        new Thread() {
            @Override
            public void run() {
                final R result;
                try {
                    result = onResponse(exchange());
                } catch (Exception e) {
                    // An exception from onResponse drops the result, so onPost2Ui is not called
                    // for this request.
                    Log.e(TAG, "reply not handled: " + e);
                    return;
                }
                // runOnUI is read on the worker thread once the reply is handled, so the value set
                // by then decides where onPost2Ui runs.
                if (runOnUI) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            onPost2Ui(requestId, result);
                        }
                    });
                } else {
                    onPost2Ui(requestId, result);
                }
            }
        }.start();
    }

    private String exchange() {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(address).openConnection();
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            conn.setRequestMethod(requestMethod);
            String body = onRequest(requestBody);
            // A body is written only for methods other than GET and only when onRequest returned
            // one. For GET, onRequest is still called but its text is not sent.
            if (body != null && !"GET".equals(requestMethod)) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            retnCode = conn.getResponseCode();
            // HttpURLConnection throws from getInputStream for error statuses, so replies of 400
            // and above are read from the error stream. That stream may be null, which gives an
            // empty reply instead of null.
            InputStream in = retnCode < 400 ? conn.getInputStream() : conn.getErrorStream();
            if (in == null) {
                return "";
            }
            try (Scanner scanner = new Scanner(in, "UTF-8")) {
                // The \A delimiter matches only at the start of input, so the first token is the
                // whole stream and the reply is read in one piece. An empty body gives "".
                return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
            }
        } catch (Exception e) {
            Log.e(TAG, address + ": " + e);
            // Returning null together with -1 marks that no reply was read at all, as opposed to
            // an empty body.
            retnCode = -1;
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
