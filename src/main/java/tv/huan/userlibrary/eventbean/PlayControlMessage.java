/*
 * The action code is set once in the constructor and only read afterwards through getAction.
 */
package tv.huan.userlibrary.eventbean;

/**
 * Remote play control from a paired phone; action is the operation code the cross-screen server received.
 */
public class PlayControlMessage {
    private int action;

    public PlayControlMessage(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
