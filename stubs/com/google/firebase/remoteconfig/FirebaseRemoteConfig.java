/*
 * Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig), not the real library
 * and no server. A small working replacement: the defaults come from the XML resource given to
 * setDefaultsAsync, and fetchAndActivate() reads the "remote" values from a local file that
 * stands in for the server.
 *
 * The server file: its path is the Java system property "remoteconfig.server.file". Its format
 * is the one of the defaults resource:
 *
 *     <defaultsMap>
 *         <entry><key>force_update</key><value>true</value></entry>
 *     </defaultsMap>
 *
 * With the property unset, or the file missing or not such a map, nothing is fetched: the Task
 * fails with an IOException or XmlPullParserException and the active values stay as they were.
 * Otherwise the file's values replace the active ones and the Task succeeds with true when they
 * differ from those active before. A fetch within the minimum fetch interval of the last good one
 * reuses its values without reading the file. The application context comes from FirebaseApp
 * (set by FirebaseInitProvider, declared in the manifest).
 */
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Xml;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Key/value configuration: active (fetched) values first, then the defaults.
 */
public class FirebaseRemoteConfig {

    /**
     * The system property that holds the path of the file standing in for the server.
     */
    private static final String SERVER_FILE_PROPERTY = "remoteconfig.server.file";

    private static FirebaseRemoteConfig instance;

    private final FirebaseApp app;
    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    /**
     * Values of the last successful read of the server file, and when it was made.
     */
    private Map<String, String> lastFetched;
    private long lastFetchMillis;

    private FirebaseRemoteConfig(FirebaseApp app) {
        this.app = app;
    }

    /**
     * The instance of the default FirebaseApp; a new application gets a new instance.
     */
    public static synchronized FirebaseRemoteConfig getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseRemoteConfig(app);
        }
        return instance;
    }

    /**
     * The Task is complete on return here; in Firebase it completes later, once the settings are
     * stored.
     */
    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /**
     * Replaces the defaults with the map in the XML resource {@code resourceId}; on a resource
     * that does not parse the defaults stay and the Task fails.
     */
    public synchronized Task<Void> setDefaultsAsync(int resourceId) {
        Context context = app.getApplicationContext();
        try (XmlResourceParser parser = context.getResources().getXml(resourceId)) {
            Map<String, String> parsed = readDefaultsMap(parser);
            defaults.clear();
            defaults.putAll(parsed);
            return Tasks.forResult(null);
        } catch (IOException | XmlPullParserException | RuntimeException e) {
            return Tasks.forException(e);
        }
    }

    /**
     * Fetches the values of the server file and activates them. The returned Task is already
     * complete; listeners added with an Activity are called on the main thread.
     */
    public synchronized Task<Boolean> fetchAndActivate() {
        // The Task is complete on return here, unlike Firebase, where it completes later off the
        // calling thread.
        Map<String, String> fetched;
        try {
            fetched = fetch();
        } catch (IOException | XmlPullParserException e) {
            return Tasks.forException(e);
        }
        boolean changed = !fetched.equals(active);
        active.clear();
        active.putAll(fetched);
        return Tasks.forResult(changed);
    }

    /**
     * The value as text; "" when no active value or default has the key.
     */
    public synchronized String getString(String key) {
        String value = getValue(key);
        return value != null ? value : "";
    }

    /**
     * The value as a long; 0 when there is none or it is not a whole number.
     */
    public synchronized long getLong(String key) {
        String value = getValue(key);
        if (value == null) {
            return 0L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /**
     * True for "true", "1", "yes", "on", "t" or "y" (any case); false otherwise.
     */
    public synchronized boolean getBoolean(String key) {
        String value = getValue(key);
        if (value == null) {
            return false;
        }
        switch (value.trim().toLowerCase(Locale.ROOT)) {
            case "true":
            case "1":
            case "yes":
            case "on":
            case "t":
            case "y":
                return true;
            default:
                return false;
        }
    }

    private String getValue(String key) {
        String value = active.get(key);
        return value != null ? value : defaults.get(key);
    }

    private Map<String, String> fetch() throws IOException, XmlPullParserException {
        long now = System.currentTimeMillis();
        long interval = settings.getMinimumFetchIntervalInSeconds() * 1000L;
        if (lastFetched != null && now - lastFetchMillis < interval) {
            return lastFetched;
        }
        String path = System.getProperty(SERVER_FILE_PROPERTY);
        if (path == null || path.isEmpty()) {
            throw new IOException("No server: system property " + SERVER_FILE_PROPERTY + " is not set");
        }
        Map<String, String> values;
        try (Reader reader = new FileReader(new File(path))) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(reader);
            values = readDefaultsMap(parser);
        }
        lastFetched = values;
        lastFetchMillis = now;
        return values;
    }

    /**
     * Reads {@code <defaultsMap><entry><key/><value/></entry>...</defaultsMap>}; an entry without
     * a value maps its key to "".
     */
    private static Map<String, String> readDefaultsMap(XmlPullParser parser)
            throws IOException, XmlPullParserException {
        Map<String, String> map = new HashMap<>();
        boolean sawRoot = false;
        String key = null;
        String value = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                String name = parser.getName();
                if (!sawRoot) {
                    if (!"defaultsMap".equals(name)) {
                        throw new XmlPullParserException("Root element is <" + name + ">, not <defaultsMap>");
                    }
                    sawRoot = true;
                } else if ("entry".equals(name)) {
                    key = null;
                    value = null;
                } else if ("key".equals(name)) {
                    key = parser.nextText().trim();
                } else if ("value".equals(name)) {
                    value = parser.nextText();
                }
            } else if (event == XmlPullParser.END_TAG && "entry".equals(parser.getName())) {
                if (key == null || key.isEmpty()) {
                    throw new XmlPullParserException("An <entry> has no <key>");
                }
                map.put(key, value != null ? value : "");
            }
        }
        if (!sawRoot) {
            throw new XmlPullParserException("No <defaultsMap> element");
        }
        return map;
    }
}
