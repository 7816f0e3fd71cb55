// Stand-in for the X-P2P SDK's Statistic: the last traffic snapshot (JSON text) the engine reported.
package com.lanrorex.p2p;

public class Statistic {
    private String snapshot;

    public void update(String json) {
        snapshot = json;
    }

    public void reset() {
        snapshot = null;
    }
}
