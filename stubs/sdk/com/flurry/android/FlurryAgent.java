// Stand-in for Flurry analytics, a service not served here: keeps the key it is started with, sends nothing.
package com.flurry.android;

import android.content.Context;

public class FlurryAgent {
    public static String apiKey;

    public static class Builder {
        public void build(Context context, String key) { apiKey = key; }
    }
}
