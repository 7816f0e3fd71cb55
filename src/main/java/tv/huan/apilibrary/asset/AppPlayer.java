/*
 * Serializable wrapper around a list of player items, each a nested Serializable record with
 * getters only.
 */
package tv.huan.apilibrary.asset;

import java.io.Serializable;
import java.util.List;

public class AppPlayer implements Serializable {

    private static final long serialVersionUID = 843045236469078016L;

    /**
     * May be null when absent; there is no empty-list default.
     */
    private List<AppPlayerItem> playerItems;

    public List<AppPlayerItem> getPlayerItems() {
        return playerItems;
    }

    /**
     * Static nested, so it serializes without an outer AppPlayer; it carries its own
     * serialVersionUID.
     */
    public static class AppPlayerItem implements Serializable {

        private static final long serialVersionUID = 3190468155521409377L;

        /**
         * Held as a String, unlike Advert's long contentId, so converting between the two needs
         * parsing.
         */
        private String contentId;
        private String relationContentId;
        private String cover;
        private String contentName;
        private String[] clickMonitorCodes;
        private int showRelationContent;
        private String subtitle;

        public String getContentId() {
            return contentId;
        }

        public String getRelationContentId() {
            return relationContentId;
        }

        public String getCover() {
            return cover;
        }

        public String getContentName() {
            return contentName;
        }

        /**
         * Returns the held array, not a copy.
         */
        public String[] getClickMonitorCodes() {
            return clickMonitorCodes;
        }

        public int getShowRelationContent() {
            return showRelationContent;
        }

        public String getSubtitle() {
            return subtitle;
        }
    }
}
