/*
 * One positioned cell of a plate: its place (row, col), its span (sizeX, sizeY), a maxRow value,
 * its HomeArrangePlateConfig content and its click-monitor codes, all read-only.
 */
package tv.huan.apilibrary.asset;

import java.io.Serializable;

public class HomeArrangePlateDetail implements Serializable {

    private static final long serialVersionUID = 280935441095600938L;

    private long id;
    private int row;
    private int col;
    private int sizeX;
    private int sizeY;
    private int maxRow;
    /**
     * This is null when the source supplies no config, so check it before reading its fields.
     */
    private HomeArrangePlateConfig config;
    private String[] clickMonitorCodes;

    public long getId() {
        return id;
    }

    public int getRow() {
        return row;
    }

    public int getCol() {
        return col;
    }

    public int getSizeX() {
        return sizeX;
    }

    public int getSizeY() {
        return sizeY;
    }

    public int getMaxRow() {
        return maxRow;
    }

    public HomeArrangePlateConfig getConfig() {
        return config;
    }

    public String[] getClickMonitorCodes() {
        return clickMonitorCodes;
    }
}
