/*
 * Walks an XML stream with the platform pull parser, keeping a stack of open elements so each
 * callback can be given its parent. Elements are built as start tags arrive, and text is appended
 * to the innermost open element. End tags pop the stack and report the finished element with
 * whatever is now on top. The listener must be set before load; without one, the stream is still
 * read through and closed.
 */
package tv.huan.plugin.xmlParser;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/**
 * Pull-parses an XML stream and tells the listener of each element twice: onBegin when it opens
 * (its attributes known) and onEnd, with its parent (null for the root), once it is closed and
 * its text read.
 */
public class HXmlPullParser {
    private OnXmlPullParserListener listener;

    public interface OnXmlPullParserListener {
        /**
         * Called with the element that has just opened: its attributes are filled, but its text
         * and children are not read yet.
         */
        void onBegin(Element parent);

        /**
         * parent is the element still open around child, or null when child is the root.
         */
        void onEnd(Element parent, Element child);
    }

    public static class Element {
        private final String name;
        private final Map<String, String> attributes = new HashMap<>();
        /**
         * Collects every text event inside the element, including whitespace between child tags;
         * getText trims only the two ends.
         */
        private final StringBuilder text = new StringBuilder();

        Element(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        /**
         * The attribute's value, or null when the element has no such attribute.
         */
        public String attribute(String name) {
            return attributes.get(name);
        }

        public String attributeValue(String name) {
            return attribute(name);
        }

        public String getText() {
            return text.toString().trim();
        }
    }

    public void setOnXmlPullParserListener(OnXmlPullParserListener listener) {
        this.listener = listener;
    }

    /**
     * Parses the whole stream and closes it.
     */
    public void load(InputStream in) throws IOException, XmlPullParserException {
        try {
            XmlPullParser parser = Xml.newPullParser();
            // A null encoding lets the parser detect the encoding from the stream or its XML
            // declaration.
            parser.setInput(in, null);
            Deque<Element> open = new ArrayDeque<>();
            // The first event is START_DOCUMENT, which matches no branch; next() then moves
            // through the events until the document ends.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    Element element = new Element(parser.getName());
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        element.attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                    }
                    open.push(element);
                    if (listener != null) {
                        listener.onBegin(element);
                    }
                } else if (event == XmlPullParser.TEXT && !open.isEmpty()) {
                    // Text outside every element has no stack entry to go to and is dropped by the
                    // isEmpty check above.
                    open.peek().text.append(parser.getText());
                } else if (event == XmlPullParser.END_TAG) {
                    Element child = open.pop();
                    if (listener != null) {
                        // The peek after the pop gives the enclosing element, or null once the
                        // root has closed, since ArrayDeque.peek returns null when empty.
                        listener.onEnd(open.peek(), child);
                    }
                }
            }
        } finally {
            // The stream is closed even when parsing throws, so callers need not close it.
            in.close();
        }
    }
}
