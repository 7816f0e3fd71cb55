package solradex.blueprint;

/**
 * Switches of the tab-list and content browser framework.
 */
public class Config {
    /** Logs lifecycle and loading steps. */
    public static boolean DEBUG = false;
}
