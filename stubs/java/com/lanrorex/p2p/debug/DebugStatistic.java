// Stand-in for the X-P2P SDK's DebugStatistic: the last debug snapshot (JSON text) the engine reported.
package com.lanrorex.p2p.debug;

public class DebugStatistic {
    private String snapshot;

    public void update(String json) {
        snapshot = json;
    }
}
