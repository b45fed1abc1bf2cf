/*
 * Holds one shared Play Billing client for the app. setMainActivity stores the activity,
 * ConnectToBillingService builds the client from it and starts the connection, which only logs its
 * response code, and Destroy ends that connection.
 */
package com.galreto.android_billing_v3;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;

public class FBNBillingClient {
    private static final String LOG_TAG = "five-bn:java";
    private static Activity mActivity;
    private static FBNBillingClient mInstance;
    public BillingClient billingClient;

    /**
     * Must run before ConnectToBillingService, which builds the client from this activity.
     */
    public static void setMainActivity(Activity activity) { mActivity = activity; }

    public static FBNBillingClient getInstance() {
        if (mInstance == null)
            mInstance = new FBNBillingClient();
        return mInstance;
    }

    public void ConnectToBillingService() {
        billingClient = BillingClient.newBuilder(mActivity).build();
        billingClient.startConnection(result -> Log.v(LOG_TAG, "FBNBillingClient billing setup finished: " + result.getResponseCode()));
    }

    /**
     * Needs ConnectToBillingService first, since billingClient is null until then.
     */
    public void Destroy() { billingClient.endConnection(); }
}
