/*
 * Init starts the Flurry agent for the activity with the given API key.
 */
package com.galreto.flurry;

import android.app.Activity;

import com.flurry.android.FlurryAgent;

public class FbnFlurry {
    public static void Init(Activity activity, String apiKey) {
        new FlurryAgent.Builder().build(activity, apiKey);
    }
}
