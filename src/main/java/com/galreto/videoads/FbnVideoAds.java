/*
 * setActivity only stores the activity in a private static field.
 */
package com.galreto.videoads;

import android.app.Activity;

public class FbnVideoAds {
    private static Activity mActivity;

    public static void setActivity(Activity activity) { mActivity = activity; }
}
