/*
 * On the way out, getHeaders asks the header listener for the cookies stored for the request url
 * and for the user agent. On the way back, parseNetworkResponse collects every Set-Cookie header
 * before StringRequest parses the body. Without a listener no headers are added and no cookies are
 * saved.
 */
package tv.huan.ad.net;

import android.text.TextUtils;

import com.android.volley.Header;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * A Volley string request that sends the stored cookies and the SDK's user agent, and hands the
 * cookies of the reply back to its header listener. The lid is kept as the request's tag.
 */
public class AdsRequest extends StringRequest {
    private AdsHeaderListener headerListener;

    public AdsRequest(int method, String url, Response.Listener<String> listener,
                      Response.ErrorListener errorListener, String lid) {
        super(method, url, listener, errorListener);
        // The tag lets the queue cancel every request of one lid at once through
        // RequestQueue.cancelAll(tag).
        setTag(lid);
    }

    /**
     * Set this before adding the request to the queue, since Volley reads the headers when it
     * sends.
     */
    public void setAdsHeaderListener(AdsHeaderListener headerListener) {
        this.headerListener = headerListener;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        if (headerListener != null) {
            String cookies = headerListener.getCookies(getUrl());
            // A null or empty cookie string sends no Cookie header at all.
            if (!TextUtils.isEmpty(cookies)) {
                headers.put("Cookie", cookies);
            }
            headers.put("User-Agent", headerListener.getUserAgent());
        }
        return headers;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        if (headerListener != null && response.allHeaders != null) {
            StringBuilder cookies = new StringBuilder();
            for (Header header : response.allHeaders) {
                if ("Set-Cookie".equalsIgnoreCase(header.getName())) {
                    // only name=value; the attributes after ';' stay with the server
                    if (cookies.length() > 0) {
                        cookies.append("; ");
                    }
                    // Example: "sid=abc; Path=/" and "uid=7; HttpOnly" are joined to "sid=abc;
                    // uid=7".
                    cookies.append(header.getValue().split(";")[0]);
                }
            }
            if (cookies.length() > 0) {
                headerListener.saveCookies(getUrl(), cookies.toString());
            }
        }
        // The body is still parsed by StringRequest, so the listener gets the text decoded with
        // the reply's charset.
        return super.parseNetworkResponse(response);
    }
}
