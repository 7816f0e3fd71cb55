/*
 * Holds one plugin entry read from the config XML. The parser fills it through the setters, and
 * PluginManager reads it to decide whether to download, verify and load the plugin.
 */
package tv.huan.plugin;

import java.util.ArrayList;
import java.util.List;

/**
 * A plugin of the config XML: file name, download path, version, MD5, file type (".jar"), the
 * system version it is for, and the classes to load from it.
 */
public class Plugin {
    private String name;
    private String path;
    /**
     * Compared for equality with the version stored for the plugin, so any difference, not only a
     * higher number, leads to a new download.
     */
    private int version;
    /**
     * Expected MD5 of the downloaded file, compared ignoring case; when it is null the check is
     * skipped.
     */
    private String md5;
    private String fileType;
    private String systemVersion;
    /**
     * Filled one entry per setClassName call. getClassNames returns this same list, so holders of
     * it see later additions.
     */
    private final List<String> classNames = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    /**
     * Adds a class to load; each call appends one.
     */
    public void setClassName(String className) {
        classNames.add(className);
    }

    public List<String> getClassNames() {
        return classNames;
    }

    @Override
    public String toString() {
        return "Plugin{" + name + " v" + version + " " + path + " " + classNames + "}";
    }
}
