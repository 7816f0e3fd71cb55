/*
 * Both fields are set only in the constructor and have getters only, so a message never changes
 * after it is posted.
 */
package tv.huan.userlibrary.eventbean;

/**
 * Broadcast event: type 1 is a network change with its status, type 2 a clock tick.
 */
public class ReceiverMessage {
    private int type;
    private int status;

    public ReceiverMessage(int type, int status) {
        this.type = type;
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }
}
