/*
 * Record of one stay on a window or tab, holding the window name, the tab name, a String timestamp
 * and a long duration that is 0 unless set.
 */
package tv.huan.port_library.entity.params;

public class Staytime {

    private String _acti; // 窗口名字
    private String _tab; // tab名字
    private String t; // 时间戳
    private long _d; // 时长

    public String get_acti() {
        return _acti;
    }

    public void set_acti(String _acti) {
        this._acti = _acti;
    }

    public String get_tab() {
        return _tab;
    }

    public void set_tab(String _tab) {
        this._tab = _tab;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public long get_d() {
        return _d;
    }

    public void set_d(long _d) {
        this._d = _d;
    }
}
