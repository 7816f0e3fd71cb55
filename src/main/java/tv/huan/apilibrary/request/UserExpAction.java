/*
 * Three strings (userToken, expCode, objectKey) set only through setters. There are no getters, so
 * the values are read back only by serialization.
 */
package tv.huan.apilibrary.request;

import java.io.Serializable;

public class UserExpAction implements Serializable {

    private static final long serialVersionUID = 507860977011729112L;

    private String userToken;
    private String expCode;
    private String objectKey;

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void setExpCode(String expCode) {
        this.expCode = expCode;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }
}
