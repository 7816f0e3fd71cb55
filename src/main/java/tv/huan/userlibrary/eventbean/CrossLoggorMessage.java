/*
 * Wraps a single mutable text string that is given at construction and can be read or replaced
 * afterwards.
 */
package tv.huan.userlibrary.eventbean;

public class CrossLoggorMessage {
    private String logtxt;
    public CrossLoggorMessage(String logtxt){
        this.logtxt = logtxt;
    }

    public String getLogtxt() {
        return logtxt;
    }

    public void setLogtxt(String logtxt) {
        this.logtxt = logtxt;
    }
}
