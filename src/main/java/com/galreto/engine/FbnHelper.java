/*
 * Static helpers for the host: string preferences, usable only after init, and a check whether a
 * class can be loaded by name.
 */
package com.galreto.engine;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class FbnHelper {
    private static SharedPreferences mPrefs;

    public static void init(Activity activity) {
        // The preferences file is named after the package, so values written in one launch are
        // read back in the next.
        mPrefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
    }

    /** Returns "" when the key has no value. */
    public static String getSharedPrefValue(String key) { return mPrefs.getString(key, ""); }

    public static void setSharedPrefValue(String key, String value) { mPrefs.edit().putString(key, value).apply(); }

    /**
     * Class.forName also runs the class's static initializers when it is found.
     */
    public static boolean checkClassExistence(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
