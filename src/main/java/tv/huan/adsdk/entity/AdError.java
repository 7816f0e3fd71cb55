/*
 * Immutable pair of a numeric code and its message, passed to ad callbacks instead of a response;
 * toString renders both, as AdError{code, message}, for logs.
 */
package tv.huan.adsdk.entity;

/**
 * Why no ad came: the server's code and message, or a local failure (BasicConfig.ERROR codes).
 */
public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "AdError{" + code + ", " + message + "}";
    }
}
