// Stand-in for Firebase Crashlytics, a crash-report service not served here: keeps what it is told.
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    public boolean collectionEnabled;
    public String userId;

    public static FirebaseCrashlytics getInstance() { return INSTANCE; }
    public void setCrashlyticsCollectionEnabled(boolean enabled) { collectionEnabled = enabled; }
    public void setUserId(String id) { userId = id; }
}
