/*
 * Static time formatting for the player's progress texts.
 */
package com.lorvirel.edu.tvplayer.utils;

import java.util.Locale;

public class EPUtils {

    /**
     * Formats a time in ms as "mm:ss", or "h:mm:ss" from one hour on; e.g. 3723000 gives "1:02:03".
     */
    public static String stringForTime(int timeMs) {
        // Negative times, such as the -1 duration before preparing, show as "00:00".
        int totalSeconds = Math.max(timeMs, 0) / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            // Locale.US keeps ASCII digits whatever the device locale.
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
