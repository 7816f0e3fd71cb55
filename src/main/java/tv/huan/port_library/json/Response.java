/*
 * state and note have getters only and stay null until set from outside; toString prints both for
 * log lines.
 */
package tv.huan.port_library.json;

/**
 * The report server's answer; state "0000" is success.
 */
public class Response {
    private String state;
    private String note;

    public String getState() {
        return state;
    }

    public String getNote() {
        return note;
    }

    @Override
    public String toString() {
        return "Response{state=" + state + ", note=" + note + "}";
    }
}
