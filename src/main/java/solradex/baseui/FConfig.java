package solradex.baseui;

/**
 * Switches of the base UI widgets.
 */
public class FConfig {
    /** Logs layout passes and focus details. */
    public static boolean DEBUG = false;
}
