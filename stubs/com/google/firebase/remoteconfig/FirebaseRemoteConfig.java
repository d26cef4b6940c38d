// Stand-in for FirebaseRemoteConfig (Firebase Remote Config, com.google.firebase.remoteconfig), which
// is not served here: it applies the defaults of a res/xml file (<defaultsMap><entry><key/><value/>);
// there is no server, so a fetch succeeds and brings no values beyond the defaults.
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private final Map<String, String> defaults = new HashMap<>();
    private boolean fetched;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** The settings change nothing here: there is no server to fetch from. */
    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
    }

    /** Reads the key/value entries of the given res/xml file as the default values. */
    public void setDefaults(int resourceId) {
        XmlResourceParser parser = FirebaseApp.getInstance().getApplicationContext().getResources().getXml(resourceId);
        defaults.clear();
        try {
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "key".equals(parser.getName())) {
                    key = parser.nextText();
                } else if (event == XmlPullParser.START_TAG && "value".equals(parser.getName())) {
                    value = parser.nextText();
                } else if (event == XmlPullParser.END_TAG && "entry".equals(parser.getName())) {
                    if (key != null && value != null) {
                        defaults.put(key, value);
                    }
                    key = null;
                    value = null;
                }
            }
        } catch (XmlPullParserException | IOException e) {
            Log.e("FirebaseRemoteConfig", "Could not read the defaults " + resourceId, e);
        } finally {
            parser.close();
        }
    }

    /** Without a server a fetch brings no values; the task succeeds. */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        fetched = true;
        return Tasks.forResult(null);
    }

    /** Activates the (empty) fetched set; false when nothing was fetched since the last call. */
    public boolean activateFetched() {
        boolean wasFetched = fetched;
        fetched = false;
        return wasFetched;
    }

    /** The default value of key, or "" when it has none (no fetch ever brings a value). */
    public String getString(String key) {
        return defaults.getOrDefault(key, "");
    }
}
