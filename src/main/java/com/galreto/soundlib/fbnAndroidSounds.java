/*
 * SetContext must run before fbnAudioInit, which builds the expansion file path from that context
 * and keeps it in mObbFile.
 */
package com.galreto.soundlib;

import android.content.Context;
import android.util.Log;

import java.io.File;

public class fbnAndroidSounds {
    private static final String LOG_TAG = "five-bn:java";
    private static Context mContext;
    /** The expansion file the game's sounds are read from. */
    public static File mObbFile;

    public static void SetContext(Context context) { mContext = context; }

    public static void fbnAudioInit(String obbVersion, boolean flag, int number) {
        // For example, version 11011 in package com.galreto.daf1.f2p gives
        // main.11011.com.galreto.daf1.f2p.obb inside the OBB directory.
        mObbFile = new File(mContext.getObbDir(), "main." + obbVersion + "." + mContext.getPackageName() + ".obb");
        Log.v(LOG_TAG, "fbnAndroidSounds fbnAudioInit obb: " + mObbFile);
    }
}
