/*
 * Sign-in event that never changes after construction. The two-argument constructor leaves msg
 * null for events without failure text.
 */
package tv.huan.userlibrary.eventbean;

/**
 * Sign-in event: type is one of UserService's SIGN_IN_* values, source names the screen that asked,
 * msg carries the server's message on a failure.
 */
public class SignUpMessage {
    private int type;
    private String source;
    private String msg;

    public SignUpMessage(int type, String source) {
        this.type = type;
        this.source = source;
    }

    /**
     * Form for failures, which also carries the server's message.
     */
    public SignUpMessage(int type, String source, String msg) {
        this.type = type;
        this.source = source;
        this.msg = msg;
    }

    public int getType() {
        return type;
    }

    public String getSource() {
        return source;
    }

    public String getMsg() {
        return msg;
    }
}
