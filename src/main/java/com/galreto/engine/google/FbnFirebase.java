/*
 * Init fetches the shared Firebase Analytics instance for the activity and keeps it in a private
 * static field.
 */
package com.galreto.engine.google;

import android.app.Activity;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FbnFirebase {
    private static FirebaseAnalytics mFirebaseAnalytics;

    public static void Init(Activity activity) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
    }
}
