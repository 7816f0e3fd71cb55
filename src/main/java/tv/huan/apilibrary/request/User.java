/*
 * The requesting user's id and token, written by Gson inside each request. userId is sent as 0
 * when never set.
 */
package tv.huan.apilibrary.request;

import java.io.Serializable;

public class User implements Serializable {

    private static final long serialVersionUID = 202262768924287641L;

    private long userId;
    private String userToken;

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
}
