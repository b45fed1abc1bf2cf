/*
 * Init records the logger name and logs a verbose line naming it under the five-bn:java tag.
 */
package com.galreto.logging;

import android.app.Activity;
import android.util.Log;

public class FbnLogger {
    private static final String LOG_TAG = "five-bn:java";
    private static String mName = "";

    public static void Init(Activity activity, String name) {
        mName = name;
        Log.v(LOG_TAG, "FbnLogger: logging started for " + mName);
    }
}
