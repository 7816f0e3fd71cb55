/*
 * Carries the request signature, which Gson writes as key sign inside the developer object of
 * ActionType.
 */
package tv.huan.apilibrary.request;

import java.io.Serializable;

public class Developer implements Serializable {

    private static final long serialVersionUID = 906759224898165908L;

    private String sign;

    public void setSign(String sign) {
        this.sign = sign;
    }
}
