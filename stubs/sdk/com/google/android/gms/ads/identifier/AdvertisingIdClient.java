// Stand-in for Google's advertising-id client, an ad service: the device's one random id, made once a process.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.util.UUID;

public class AdvertisingIdClient {
    private static final Info INFO = new Info();

    public static Info getAdvertisingIdInfo(Context context) { return INFO; }

    public static final class Info {
        private final String id = UUID.randomUUID().toString();

        public String getId() { return id; }
    }
}
