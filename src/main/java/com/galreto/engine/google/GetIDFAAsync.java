/*
 * Looks up the advertising id off the main thread and, on success, hands it to
 * FbnNativeActivity.setIDFA back on the main thread.
 */
package com.galreto.engine.google;

import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class GetIDFAAsync extends AsyncTask<Void, Void, String> {
    private static final String LOG_TAG = "five-bn:java";

    @Override
    protected String doInBackground(Void... params) {
        try {
            // Any exception is logged and turned into null, which onPostExecute skips, so a failed
            // lookup never calls setIDFA.
            return AdvertisingIdClient.getAdvertisingIdInfo(FbnNativeActivity.getActivity()).getId();
        } catch (Exception e) {
            Log.e(LOG_TAG, "GetIDFAAsync: advertising id lookup failed", e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String idfa) {
        if (idfa != null)
            FbnNativeActivity.setIDFA(idfa);
    }
}
