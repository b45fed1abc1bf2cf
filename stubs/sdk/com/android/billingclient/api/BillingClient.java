// Stand-in for Google Play Billing, a billing service not served here: its connection sets up OK on the
// main thread; it holds no purchases, so everything is unpaid.
package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class BillingClient {
    public interface BillingResponseCode { int OK = 0; }

    private boolean ready;

    public static Builder newBuilder(Context context) { return new Builder(); }

    public void startConnection(BillingClientStateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
        });
    }

    public void endConnection() { ready = false; }

    public boolean isReady() { return ready; }

    public static class Builder {
        public BillingClient build() { return new BillingClient(); }
    }
}
