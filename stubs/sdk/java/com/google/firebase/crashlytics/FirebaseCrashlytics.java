// Stand-in for Firebase Crashlytics' FirebaseCrashlytics: one instance per process that prints
// each exception, log message, user id and set of custom keys it is given as one line and keeps
// that line in recorded.
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    /** One line per call, in order, e.g. "log some message", "setCustomKeys {roleId=7}". */
    public static final List<String> recorded = Collections.synchronizedList(new ArrayList<>());

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        if (throwable != null) {
            record("recordException " + throwable);
        }
    }

    public void log(String message) {
        record("log " + message);
    }

    public void setUserId(String identifier) {
        record("setUserId " + identifier);
    }

    public void setCustomKeys(CustomKeysAndValues keysAndValues) {
        record("setCustomKeys " + keysAndValues.keysAndValues);
    }

    private static void record(String line) {
        System.out.println("FirebaseCrashlytics " + line);
        recorded.add(line);
    }
}
