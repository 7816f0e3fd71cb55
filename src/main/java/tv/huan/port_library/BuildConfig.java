package tv.huan.port_library;

/**
 * Build settings of the report library.
 */
public final class BuildConfig {
    /** In the debug model every record is sent at once (no cache). */
    public static final boolean REPORT_DEBUG_MODEL = false;
}
