/*
 * Keeps an ordered list of LiveChannelSource entries and a cursor, index, over it. The navigation
 * methods move the cursor one step forward or back and return the entry there. They return null
 * without moving when no list is set, the list is empty, or the cursor is already at that end.
 * Other methods read or replace the entry at the cursor or at a given position.
 */
package tv.huan.apilibrary.asset;

import java.util.List;

public class LiveChannelData {
    /**
     * Must stay within 0 to size-1: forward and back steps only check whether it sits exactly at
     * an end, so a value outside that range is stepped further and get throws.
     */
    private int index;
    private List<LiveChannelSource> liveChannelSources;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public List<LiveChannelSource> getLiveChannelSources() {
        return liveChannelSources;
    }

    public void setLiveChannelSources(List<LiveChannelSource> liveChannelSources) {
        this.liveChannelSources = liveChannelSources;
    }

    public boolean hasChannelSources(){
        return  liveChannelSources != null && liveChannelSources.size() > 0;
    }

    public boolean isLastOne(){
        return  hasChannelSources() && index == liveChannelSources.size() -1;
    }

    public boolean isFirstOne(){
        return  hasChannelSources() && index == 0;
    }

    public LiveChannelSource getFirstOne(){
        if(hasChannelSources()){
            return liveChannelSources.get(0);
        }
        return null;
    }

    /**
     * With 3 sources and index 1, returns the entry at position 2 and leaves index at 2. A further
     * call returns null because isLastOne is then true.
     */
    public LiveChannelSource getNextOne(){
        if(hasChannelSources() && !isLastOne()){
            return liveChannelSources.get(++index);
        }
        return null;
    }

    public LiveChannelSource getLastOne(){
        if(hasChannelSources() && !isFirstOne()){
            return liveChannelSources.get(--index);
        }
        return null;
    }

    public void setCurrentItem(LiveChannelSource item){
        // The guard checks only the upper bound, so index must be non-negative. An index equal to
        // or beyond the size leaves the list unchanged.
        if (liveChannelSources != null && liveChannelSources.size() > index) {
            liveChannelSources.set(index, item);
        }
    }

    public LiveChannelSource getCurrentItem(){
        if (liveChannelSources != null && liveChannelSources.size() > index) {
            return liveChannelSources.get(index);
        }
        return null;
    }
    public LiveChannelSource getItem(int index){
        if(liveChannelSources != null && liveChannelSources.size() >index){
            return liveChannelSources.get(index);
        }
        return null;
    }

    public int getSize(){
        if(hasChannelSources()){
            return liveChannelSources.size();
        }
        return 0;
    }
}
