/*
 * Hosts the native "FbnGame" library in a NativeActivity and exposes static methods the native
 * side calls to reach Android services. onCreate caches the StorageManager, AssetManager and
 * pictures path in static fields, so the JNI methods that read them return "error" or fail until
 * an activity has been created. OBB access is a two-step handshake: mountObbJNI records the path
 * and starts an asynchronous mount, mntClbFlag flips when the mount callback arrives, and
 * getMountedObbPathJNI then resolves the recorded path. The advertising ID (IDFA) is read from
 * memory, then shared preferences, and otherwise fetched once in the background. Billing is
 * started by reflection so the billing class is optional.
 */
package com.galreto.engine.google;

import android.app.Activity;
import android.app.NativeActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.storage.OnObbStateChangeListener;
import android.os.storage.StorageManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.galreto.engine.FbnHelper;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;
import java.lang.reflect.Method;

public class FbnNativeActivity extends NativeActivity {
    private static final String LOG_TAG = "five-bn:java";

    static public Activity getActivity() { return mActivity; }
    protected static Activity mActivity;
    static {
        // Runs once, when the class is first initialised and before any instance's onCreate, so
        // the library is in place before the native side starts; a load failure is only logged.
        try {
            System.loadLibrary("FbnGame");
        } catch (UnsatisfiedLinkError e) {
            Log.e(LOG_TAG, "INFO: UnsatisfiedLinkError");
            e.printStackTrace();
            if (null != mActivity)
                mActivity.finish();
        }
    }

    /**
     * Depends on mActivity having been set by a subclass.
     */
    public static String getRootSavePath(){ return getActivity().getExternalFilesDir(null).getAbsolutePath(); }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Stored in statics because the JNI methods are static and have no instance to ask.
        strgMgr = (StorageManager) getSystemService(Context.STORAGE_SERVICE);
        assetMgr = getAssets();
        absPathPictures = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_PICTURES;
        hideVirtualButton();
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        Log.v( LOG_TAG, "FbnNativeActivity->onCreate");
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        Log.v( LOG_TAG, "FbnNativeActivity->onStart");
        // Runs on every start, but returns at once once the ID is cached in memory.
        getIDFA();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                Log.v(LOG_TAG, "Back pressed");
                // Returning false reports the key as unhandled and skips the superclass handling
                // of Back.
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void hideVirtualButton()
    {
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            try{
                // 5894: immersive sticky fullscreen with hidden navigation bar
                getWindow().getDecorView().setSystemUiVisibility(5894);
                final View decorView = getWindow().getDecorView();
                // Reapplies the hidden-bars flags whenever the fullscreen bit is cleared, for
                // example after the user swipes the system bars into view.
                decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener(){
                    @Override
                    public void onSystemUiVisibilityChange(int i) { if(View.SYSTEM_UI_FLAG_FULLSCREEN !=(i & View.SYSTEM_UI_FLAG_FULLSCREEN)) decorView.setSystemUiVisibility(5894); }
                });
            }
            catch (NullPointerException e){Log.e(LOG_TAG,"hideVirtualButton", e);}
        }
    }

    private static String _text;
    private static String IDFA = "";
    public static boolean mntClbFlag = false;

    private static GetIDFAAsync _getIDFA;
    /**
     * Returns "" until an ID is known. The background task is created at most once per process,
     * because _getIDFA is never reset, so later calls only read the field.
     */
    public static String getIDFA()
    {
        if(IDFA.isEmpty())
        {
            String idfa = FbnHelper.getSharedPrefValue("IDFA");
            if(!idfa.isEmpty()){
                Log.i(LOG_TAG, "cached IDFA: "+ idfa);
                IDFA = idfa;
                return IDFA;
            }
            if(_getIDFA==null){
                _getIDFA = new GetIDFAAsync();
                _getIDFA.execute();
            }
        }
        return IDFA;
    }

    /**
     * Saving to shared preferences lets later launches get the ID without a background lookup; the
     * same value becomes the Crashlytics user ID.
     */
    public static void setIDFA(String idfa) {
        IDFA=idfa;
        FbnHelper.setSharedPrefValue("IDFA",IDFA);
        FirebaseCrashlytics.getInstance().setUserId(IDFA);
    }
    public static void setText(String text){
       _text = text;
    }
    /**
     * True after any mount callback, including failures, so it means "callback received", not
     * "mounted".
     */
    public static boolean isMountCallbackHappend(){return mntClbFlag;}
    public static StorageManager strgMgr;
    public static String sMntPath = "";
    public static String sObbPath = "";
    public static AssetManager assetMgr;


    // JNI Methods
    public static String getMountedObbPathJNI()
    {
        if (strgMgr == null)
        {
            Log.v(LOG_TAG, "FbnNativeActivity getMountedObbPathJNI storageManager is null");
            return "error";
        }
        // Uses the path saved by mountObbJNI, so it is only meaningful after that call.
        sMntPath = strgMgr.getMountedObbPath(sObbPath);
        Log.v(LOG_TAG, "FbnNativeActivity getMountedObbPathJNI getMountedObbPath: " + sMntPath);

        return sMntPath;

    }

    public static void mountObbJNI(String rawPath)
    {
        Log.v(LOG_TAG, "FbnNativeActivity mountObbJNI rawPath: " + rawPath);
        // Saved before mounting so getMountedObbPathJNI can query the same path later.
        sObbPath = rawPath;
        // Without a StorageManager nothing is mounted and mntClbFlag never becomes true.
        if (strgMgr != null)
        {
            // Mount the OBB
            strgMgr.mountObb(rawPath, null, new OnObbStateChangeListener() {
                @Override
                public void onObbStateChange(String path, int state) {
                    super.onObbStateChange(path, state);
                    Log.v(LOG_TAG, "FbnNativeActivity mountObbJNI onObbStateChange state: " + state);
                    if (state == OnObbStateChangeListener.MOUNTED)
                    {
                        Log.v(LOG_TAG, "FbnNativeActivity mountObbJNI onObbStateChange - OBB mount: successfully mounted");
                    }
                    // Set for every state, so a caller polling isMountCallbackHappend stops
                    // waiting on failure too.
                    mntClbFlag = true;
                }
            });
        }

    }

    /**
     * Shared between calls: each successful listing replaces it, and the array returned is this
     * field.
     */
    static String[] assetsList = null;
    // Get a list of assets by given path
    public static String[] getListOfAssetsJNI(String _dir)
    {
        try
        {
            assetsList = assetMgr.list(_dir);
        }
        catch (IOException e)
        {
            Log.v(LOG_TAG, "FbnNativeActivity getListOfAssetsJNI error getting the list of assets for path: " + _dir);
            // On IOException null is returned and the previous listing stays in assetsList.
            return null;
        }
        return assetsList;
    }

    public boolean isPackageExisted(String targetPackage){
        // Linear scan over every installed application, returning true on the first exact
        // package-name match.
        for (ApplicationInfo packageInfo : getPackageManager().getInstalledApplications(0)) {
            if(packageInfo.packageName.equals(targetPackage))
                return true;
        }
        return false;
    }

    public static void androidBillingInitialize(String thePublicKey, boolean endEnvironment)
    {
        Log.v(LOG_TAG,"androidBillingInitialize apiKey="+ thePublicKey);
        final String className = "com.galreto.android_billing.FBNAndroidBilling";
        // The class is looked up by name so the build works without that billing module; if it is
        // absent, only an error is logged.
        if (FbnHelper.checkClassExistence(className))
        {
            if (mActivity != null) {
                try {
                    Class fbnAndroidBilling = Class.forName(className);
                    Method m = fbnAndroidBilling.getMethod("initialize", Activity.class, String.class, boolean.class);
                    // A null receiver because initialize is called as a static method; any
                    // reflection or initialize failure is printed rather than thrown.
                    m.invoke(null, mActivity, thePublicKey, endEnvironment);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Log.e(LOG_TAG, "androidBillingInitialize - thisActivity is null");
            }
        }
        else
        {
            Log.e(LOG_TAG, "androidBillingInitialize - " + className + " class does not exist");
        }
    }

    /**
     * Stays "" until onCreate fills it.
     */
    static String absPathPictures = "";
    public static String getAbsPathPicturesJNI() { return absPathPictures; }

}
