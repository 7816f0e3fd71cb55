/*
 * Loads a values XML file into a map from each element's name attribute to that element's text,
 * for lookup by key after construction.
 */
package tv.huan.plugin.xmlParser;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParserException;

public class ValuesXmlPullParser extends HXmlPullParser {
    private HashMap<String, String> values = new HashMap<String, String>();

    public ValuesXmlPullParser(File valuesXmlFile) throws IOException, XmlPullParserException {
        setOnXmlPullParserListener(new OnXmlPullParserListener() {
            public void onBegin(Element parent) {
            }

            public void onEnd(Element parent, Element child) {
                // Elements without a name attribute are skipped; a repeated name keeps the text of
                // the last element read.
                if (child.attribute("name") != null) {
                    values.put(child.attributeValue("name"), child.getText());
                }
            }
        });
        load(new FileInputStream(valuesXmlFile));
        Log.i("ValuesXmlPullParser", "values=" + values);
    }

    /**
     * Returns null for a key absent from the file.
     */
    public String getString(String key) {
        return values.get(key);
    }
}
