/*
 * Carries an int type code, with TYPE_SCROLL_TO_TOP as the only defined value, plus an optional
 * tab position; both fields can be changed after construction.
 */
package tv.huan.userlibrary.eventbean;

public class HomePageMessage {
    public static final int TYPE_SCROLL_TO_TOP = 1;
    private int type;
    private int tabPosition;

    /**
     * With this constructor, tabPosition keeps its default of 0.
     */
    public HomePageMessage(int type) {
        this.type = type;
    }

    public HomePageMessage(int type, int tabPosition) {
        this.type = type;
        this.tabPosition = tabPosition;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTabPosition() {
        return tabPosition;
    }

    public void setTabPosition(int tabPosition) {
        this.tabPosition = tabPosition;
    }
}
