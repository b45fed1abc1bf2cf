package com.galreto.facebookads;

import android.app.Activity;

import com.facebook.ads.AudienceNetworkAds;

public class FbnFacebookAds {
    private static Activity mActivity;
    public static String mAdsId;

    public static void initialize(Activity activity, String adsId) {
        mActivity = activity;
        mAdsId = adsId;
        AudienceNetworkAds.initialize(activity);
    }
}
