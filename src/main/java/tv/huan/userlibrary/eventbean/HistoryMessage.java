/*
 * Carries one action string, set once in the constructor and readable only through its getter.
 */
package tv.huan.userlibrary.eventbean;

/**
 * Posted when the watch history changed ("add") or must be reloaded ("refresh").
 */
public class HistoryMessage {
    private String action;

    public HistoryMessage(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
