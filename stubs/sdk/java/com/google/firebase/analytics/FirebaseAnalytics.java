// Stand-in for Firebase Analytics' FirebaseAnalytics: one instance per process that prints each
// event, user id and user property it is given as one line and keeps that line in recorded.
package com.google.firebase.analytics;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@SuppressWarnings("deprecation")
public final class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    /** One line per call, in order, e.g. "logEvent login {uid=1}", "setUserId 1". */
    public static final List<String> recorded = Collections.synchronizedList(new ArrayList<>());

    private FirebaseAnalytics() {
    }

    /** The process's instance; the ktx Firebase.analytics hands it out. */
    public static FirebaseAnalytics getInstance() {
        return INSTANCE;
    }

    public void logEvent(String name, Bundle params) {
        Map<String, Object> values = new TreeMap<>();
        if (params != null) {
            for (String key : params.keySet()) {
                values.put(key, params.get(key));
            }
        }
        record("logEvent " + name + " " + values);
    }

    public void setUserProperty(String name, String value) {
        record("setUserProperty " + name + " " + value);
    }

    public void setUserId(String id) {
        record("setUserId " + id);
    }

    private static void record(String line) {
        System.out.println("FirebaseAnalytics " + line);
        recorded.add(line);
    }
}
