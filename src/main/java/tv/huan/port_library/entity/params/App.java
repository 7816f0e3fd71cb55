/*
 * Plain record of one app report event holding name, package, version, state, download action and
 * link, and the click source, tab and position. Each field has a get_ or set_ accessor named after
 * it. With no SerializedName annotations, Gson uses the field names as written, leading
 * underscores included, as JSON keys.
 */
package tv.huan.port_library.entity.params;

public class App {

    private String _n; // 应用名
    private String _pn; // 包名
    private String t; // 时间戳
    private String _vn; // 版本名称
    private String _vc; // 版本号
    private String _tp; // 应用状态
    private String _at; // 统计下载动作
    private String _r; // 下载链接
    /**
     * Starts at 0, so an App whose click source was never set still carries type 0, while unset
     * String fields stay null and default Gson leaves them out.
     */
    private int _ctype = 0; // 点击位置来源类型
    private String _cid; // 轮播对应id
    private String _tab; // tab名称
    private String _p; // 位置
    private String _errtype;//"错误上报类型"

    public String get_n() {
        return _n;
    }

    public void set_n(String _n) {
        this._n = _n;
    }

    public String get_pn() {
        return _pn;
    }

    public void set_pn(String _pn) {
        this._pn = _pn;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String get_vn() {
        return _vn;
    }

    public void set_vn(String _vn) {
        this._vn = _vn;
    }

    public String get_vc() {
        return _vc;
    }

    public void set_vc(String _vc) {
        this._vc = _vc;
    }

    public String get_tp() {
        return _tp;
    }

    public void set_tp(String _tp) {
        this._tp = _tp;
    }

    public String get_at() {
        return _at;
    }

    public void set_at(String _at) {
        this._at = _at;
    }

    public String get_r() {
        return _r;
    }

    public void set_r(String _r) {
        this._r = _r;
    }

    public int get_ctype() {
        return _ctype;
    }

    /**
     * Any int is accepted; no range check is made.
     */
    public void set_ctype(int _ctype) {
        this._ctype = _ctype;
    }

    public String get_cid() {
        return _cid;
    }

    public void set_cid(String _cid) {
        this._cid = _cid;
    }

    public String get_tab() {
        return _tab;
    }

    public void set_tab(String _tab) {
        this._tab = _tab;
    }

    public String get_p() {
        return _p;
    }

    public void set_p(String _p) {
        this._p = _p;
    }

    public String get_errtype() {
        return _errtype;
    }

    public void set_errtype(String _errtype) {
        this._errtype = _errtype;
    }
}
