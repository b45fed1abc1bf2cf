/*
 * Starts the game's main screen: after the superclass sets up the native game host, onCreate wires
 * up logging, analytics, social, ad, sound and billing helpers. It then works out the
 * expansion-file version for the audio system from the main OBB file name in the app's OBB
 * directory. onDestroy closes the billing connection opened in onCreate, and activity results are
 * passed on to the Facebook helper.
 */
package com.galreto.daf1.f2p;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.galreto.android_billing_v3.FBNBillingClient;
import com.galreto.engine.FbnHelper;
import com.galreto.engine.google.FbnFirebase;
import com.galreto.engine.google.FbnNativeActivity;
import com.galreto.facebook.FbnFacebook;
import com.galreto.facebookads.FbnFacebookAds;
import com.galreto.flurry.FbnFlurry;
import com.galreto.logging.FbnLogger;
import com.galreto.soundlib.fbnAndroidSounds;
import com.galreto.videoads.FbnVideoAds;

import java.io.File;

public class MainActivity extends FbnNativeActivity {

    private static final String LOG_TAG = "five-bn:java";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        FbnLogger.Init(this, "DAF1_F2P");
        // Set before super.onCreate so that getActivity() returns this instance from the
        // superclass setup onward.
        mActivity=this;
        super.onCreate(savedInstanceState);

        FbnHelper.init(this);
        FbnFacebook.Init(this);
        FbnFlurry.Init(this, BuildConfig.FLURRY_APIKEY);
        FbnFirebase.Init(this);
        FbnVideoAds.setActivity(this);
        FbnFacebookAds.initialize(this, getResources().getString(R.string.facebookAds_id));
        fbnAndroidSounds.SetContext(getApplicationContext());

        String packageName = getApplicationContext().getPackageName();

        // Fallback version, used when no main .obb file is found in the OBB directory.
        String obbPackageVersion ="10001";

        // listFiles returns null when the directory is missing or unreadable, which the check
        // below covers; either way the fallback version stays.
        File[] filesList = getApplicationContext().getObbDir().listFiles();
        if(filesList!=null && filesList.length>0)
            for (File file : filesList) {
                // \Q...\E quotes the package name so its dots match only literal dots;
                // "main.11011.com.galreto.daf1.f2p.obb" matches, while a "patch." file or another
                // package's file does not.
                if(file.getName().matches("main\\.\\d+\\.\\Q" + packageName + "\\E\\.obb"))  {
                    String path = file.toString();
                    // For ".../main.11011.com.galreto.daf1.f2p.obb" this gives "11011". The start
                    // skips "/main." (6 characters), and the end stops before the dot in front of
                    // the package name.
                    obbPackageVersion =  path.substring(path.lastIndexOf("/main.") + 6 , path.lastIndexOf(packageName) - 1 );
                    // Only the first match is used, and listFiles gives no defined order.
                    break;
                }
            }

        fbnAndroidSounds.fbnAudioInit(obbPackageVersion,true,15000);

        // The activity is handed to the billing client before it connects.
        FBNBillingClient.setMainActivity(this);
        FBNBillingClient.getInstance().ConnectToBillingService();

        Log.v(LOG_TAG, "INFO: MainActivity->onCreate");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FBNBillingClient.getInstance().Destroy();

        Log.d(LOG_TAG,"MainActivity: onDestroy()");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Results go only to the Facebook helper; the superclass handler is not called here.
        FbnFacebook.GetActivityResult(requestCode,resultCode,data);
    }
}
