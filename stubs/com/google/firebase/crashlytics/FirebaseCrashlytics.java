// Stand-in for Firebase Crashlytics: it works only against the maker's Firebase project, which the code
// does not hold; reports are written to the log.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {

    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        Log.i(TAG, message);
    }

    public void recordException(Throwable throwable) {
        Log.w(TAG, "non-fatal", throwable);
    }

    public void setUserId(String id) {
        Log.i(TAG, "user " + id);
    }

    public void setCustomKey(String key, int value) {
        Log.i(TAG, key + " = " + value);
    }
}
