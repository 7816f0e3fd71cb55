/*
 * Reads a plugin configuration XML file and keeps the plugins whose system-version matches one of
 * the given keys. The constructor registers a listener on the base parser and then loads the file,
 * so the list is complete when construction returns. A new Plugin is started at each plugin
 * element, and a load-class element sets the class name of the most recently started one. The
 * plugin's attributes are read when its element ends.
 */
package tv.huan.plugin.xmlParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

import tv.huan.plugin.Plugin;

public class ConfigXmlPullParser extends HXmlPullParser {
    private List<Plugin> plugins = new ArrayList<Plugin>();

    public ConfigXmlPullParser(File configXmlFile, final String... keys) throws IOException, XmlPullParserException {
        setOnXmlPullParserListener(new OnXmlPullParserListener() {
            private Plugin plugin;

            public void onBegin(Element parent) {
                if ("plugin".equals(parent.getName())) {
                    plugin = new Plugin();
                }
            }

            public void onEnd(Element parent, Element child) {
                if ("plugin".equals(child.getName())) {
                    plugin.setName(child.attributeValue("name"));
                    plugin.setPath(child.attributeValue("path"));
                    // A missing or non-numeric version attribute makes Integer.valueOf throw
                    // NumberFormatException out of parsing.
                    plugin.setVersion(Integer.valueOf(child.attributeValue("version")));
                    plugin.setMd5(child.attributeValue("md5"));
                    plugin.setFileType(child.attributeValue("fileType"));
                    plugin.setSystemVersion(child.attributeValue("system-version"));
                    // Matching ignores case, and the plugin is added once per matching key, so the
                    // keys "a" and "A" add it twice.
                    for (String key: keys) {
                        if (key != null && plugin.getSystemVersion() != null
                                && key.toUpperCase().equals(plugin.getSystemVersion().toUpperCase())) {
                            plugins.add(plugin);
                        }
                    }
                } else if ("load-class".equals(child.getName())) {
                    plugin.setClassName(child.attributeValue("name"));
                }
            }
        });
        load(new FileInputStream(configXmlFile));
    }

    public List<Plugin> getPlugins() {
        return plugins;
    }
}
