/*
 * Declares no fields; only its serialVersionUID is set.
 */
package tv.huan.apilibrary.response;

import java.io.Serializable;

public class UserExpStatisticInfo implements Serializable {

    private static final long serialVersionUID = 560369451943716067L;

}
