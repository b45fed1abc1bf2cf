/*
 * Init creates the callback manager, and GetActivityResult forwards each activity result to it, so
 * Init must run before any result arrives.
 */
package com.galreto.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;

public class FbnFacebook {
    public static CallbackManager callbackManager;

    public static void Init(Activity activity) {
        callbackManager = CallbackManager.Factory.create();
    }

    public static void GetActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
