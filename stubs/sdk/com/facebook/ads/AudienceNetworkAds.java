// Stand-in for Facebook's Audience Network SDK, an ad service not served here: shows no ads.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {}
}
