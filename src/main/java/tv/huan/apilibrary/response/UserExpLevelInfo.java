/*
 * Wraps a single message string that a ResponseEntity carries beside its data.
 */
package tv.huan.apilibrary.response;

import java.io.Serializable;

public class UserExpLevelInfo implements Serializable {

    private static final long serialVersionUID = 646396015948963221L;

    private String msg;

    public String getMsg() {
        return msg;
    }
}
