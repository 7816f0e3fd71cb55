/*
 * Event that carries the method name a connecting phone sent; the value is set once in the
 * constructor and only read afterwards.
 */
package tv.huan.userlibrary.eventbean;

/**
 * Posted when a phone connects to the cross-screen server; method is the name it sent.
 */
public class CrossConnectMessage {
    private String method;

    public CrossConnectMessage(String method) {
        this.method = method;
    }

    public String getMethod() {
        return method;
    }
}
