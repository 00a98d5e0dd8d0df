// Stand-in for Apache Cordova's ConfigXmlParser (cordova-android), only what this app uses.
package org.apache.cordova;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Reads the app's res/xml/config.xml: the names of its features and its preferences. */
public class ConfigXmlParser {

    private final List<String> pluginEntries = new ArrayList<>();
    private final Map<String, String> preferences = new HashMap<>();

    public List<String> getPluginEntries() {
        return pluginEntries;
    }

    public Map<String, String> getPreferences() {
        return preferences;
    }

    public void parse(Context context) {
        int id = context.getResources().getIdentifier("config", "xml", context.getPackageName());
        if (id == 0) {
            return;
        }
        XmlResourceParser xml = context.getResources().getXml(id);
        try {
            int event = xml.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    String tag = xml.getName();
                    if ("feature".equals(tag)) {
                        pluginEntries.add(xml.getAttributeValue(null, "name"));
                    } else if ("preference".equals(tag)) {
                        // Preference names are stored exactly as written, unlike Cordova, which
                        // lowercases them; the engine's lookup of MediaPlaybackRequiresUserGesture
                        // relies on this case.
                        preferences.put(xml.getAttributeValue(null, "name"), xml.getAttributeValue(null, "value"));
                    }
                }
                event = xml.next();
            }
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        } finally {
            xml.close();
        }
    }
}
