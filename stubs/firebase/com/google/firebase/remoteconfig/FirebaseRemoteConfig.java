// Stand-in for Firebase Remote Config, which no registry here serves: it has no server to fetch
// from, so its values are the in-app defaults that setDefaultsAsync reads from an XML resource.
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.content.res.XmlResourceParser;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    /** Nothing to fetch: activates the defaults set so far. */
    public synchronized boolean fetchAndActivate() {
        active.putAll(defaults);
        return true;
    }

    /** Reads a defaults file of entry elements, each with a key and a value. */
    public synchronized void setDefaultsAsync(int resourceId) {
        try (XmlResourceParser xml = ActivityThread.currentApplication().getResources().getXml(resourceId)) {
            String tag = null, key = null;
            for (int e = xml.getEventType(); e != XmlResourceParser.END_DOCUMENT; e = xml.next()) {
                if (e == XmlResourceParser.START_TAG) tag = xml.getName();
                else if (e == XmlResourceParser.END_TAG) tag = null;
                else if (e == XmlResourceParser.TEXT && "key".equals(tag)) key = xml.getText().trim();
                else if (e == XmlResourceParser.TEXT && "value".equals(tag)) defaults.put(key, xml.getText().trim());
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Bad remote config defaults", e);
        }
    }

    /** The value for key: the active one, else the default, else empty. */
    public synchronized String getString(String key) {
        String value = active.containsKey(key) ? active.get(key) : defaults.get(key);
        return value == null ? "" : value;
    }
}
