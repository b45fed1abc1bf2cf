/*
 * Robolectric tests that launch MainActivity through its lifecycle and check what it wires up:
 * module keys, preferences, the expansion file picked for sounds, billing, the advertising id, OBB
 * mounting, engine calls and window behaviour. Each test starts from a fresh launch. The
 * advertising-id test clears FbnNativeActivity statics by reflection first.
 */
package com.galreto.daf1.f2p;

import static android.os.Looper.getMainLooper;
import static android.view.View.SYSTEM_UI_FLAG_FULLSCREEN;
import static com.galreto.engine.google.FbnNativeActivity.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.view.View;

import com.flurry.android.FlurryAgent;
import com.galreto.android_billing_v3.FBNBillingClient;
import com.galreto.engine.FbnHelper;
import com.galreto.engine.google.FbnNativeActivity;
import com.galreto.facebook.FbnFacebook;
import com.galreto.facebookads.FbnFacebookAds;
import com.galreto.soundlib.fbnAndroidSounds;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private File obbDir;
    private File obb;

    @Before
    public void setUp() throws Exception {
        // External storage is set up before the OBB directory is read. An empty main expansion
        // file for version 11011 of this package is then created, which the sounds and mount tests
        // rely on.
        ShadowEnvironment.addExternalDir("sdcard");
        obbDir = RuntimeEnvironment.getApplication().getObbDir();
        obb = new File(obbDir, "main.11011.com.galreto.daf1.f2p.obb");
        obb.createNewFile();
    }

    private static ActivityController<MainActivity> launch() {
        // setup() drives create, start, post-create, resume and visible, so each test gets a
        // resumed activity.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    // FbnNativeActivity's statics outlive a test.
    private static Field field(String name) throws Exception {
        // setAccessible lets the tests read and write statics such as IDFA and _getIDFA whatever
        // their access.
        Field field = FbnNativeActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    @Test
    public void launchReachesResumedImmersiveWithCrashReportsOn() {
        var controller = launch();
        assertTrue(controller.get().isResumed());
        // The decor view must hold exactly this visibility value after launch; the last test
        // expects the same value back when bars reappear.
        assertEquals(5894, controller.get().getWindow().getDecorView().getSystemUiVisibility());
        assertTrue(FirebaseCrashlytics.getInstance().collectionEnabled);
        assertTrue(controller.destroy().get().isDestroyed());
    }

    @Test
    public void modulesGetTheirKeysAndFacebookGetsActivityResults() {
        var activity = launch().get();
        assertEquals(BuildConfig.FLURRY_APIKEY, FlurryAgent.apiKey);
        assertEquals(activity.getString(R.string.facebookAds_id), FbnFacebookAds.mAdsId);
        Intent[] received = new Intent[1];
        // The callback stores the Intent it receives and returns true only for non-null data.
        FbnFacebook.callbackManager.registerCallback(64206, (resultCode, data) -> (received[0] = data) != null);
        // A result for another request code must not reach the callback. The next one must arrive
        // with the very same Intent, so onActivityResult passes results on to
        // FbnFacebook.callbackManager unchanged.
        activity.onActivityResult(64207, MainActivity.RESULT_OK, new Intent());
        assertNull(received[0]);
        Intent data = new Intent();
        activity.onActivityResult(64206, MainActivity.RESULT_OK, data);
        assertSame(data, received[0]);
    }

    @Test
    public void sharedPrefValueIsReadOnTheNextLaunchAndMissingKeyIsEmpty() {
        launch();
        // Relies on the first launch having run FbnHelper.init, since mPrefs is null before it;
        // the second launch must still read the stored value.
        FbnHelper.setSharedPrefValue("level", "7");
        launch();
        assertEquals("7", FbnHelper.getSharedPrefValue("level"));
        // A key never written gives the empty-string default.
        assertEquals("", FbnHelper.getSharedPrefValue("missing"));
    }

    @Test
    public void soundsReadTheObbVersionOrTheFallback() throws Exception {
        launch();
        assertEquals(obb, fbnAndroidSounds.mObbFile);
        // Only a patch file of version 11011 is left, and the expected path switches to main
        // version 10001. The activity must therefore not take the version from a patch file.
        obb.delete();
        new File(obbDir, "patch.11011.com.galreto.daf1.f2p.obb").createNewFile();
        launch();
        assertEquals(new File(obbDir, "main.10001.com.galreto.daf1.f2p.obb"), fbnAndroidSounds.mObbFile);
    }

    @Test
    public void billingIsReadyAfterLaunchAndEndsAtDestroy() {
        var controller = launch();
        // isReady turns true only once the posted connection setup has run on the main looper.
        // After destroy it must be false, so destroy reaches FBNBillingClient.Destroy.
        assertTrue(FBNBillingClient.getInstance().billingClient.isReady());
        controller.destroy();
        assertFalse(FBNBillingClient.getInstance().billingClient.isReady());
    }

    @Test
    public void advertisingIdIsFetchedOnFirstStartOrReadFromPrefs() throws Exception {
        // Clearing the cached id and the pending task makes this launch behave as a first start
        // that fetches the id.
        field("IDFA").set(null, "");
        field("_getIDFA").set(null, null);
        var activity = launch().get();
        ((AsyncTask<?, ?, ?>) field("_getIDFA").get(null)).get();
        shadowOf(getMainLooper()).idle();
        String id = AdvertisingIdClient.getAdvertisingIdInfo(activity).getId();
        // The lookup returns the same id each time within the process, so the getter, the IDFA
        // preference and the Crashlytics user id must all equal it.
        assertEquals(id, getIDFA());
        assertEquals(id, FbnHelper.getSharedPrefValue("IDFA"));
        assertEquals(id, FirebaseCrashlytics.getInstance().userId);

        // With the cached id cleared but a stored preference, getIDFA must return the stored
        // value.
        FbnHelper.setSharedPrefValue("IDFA", "stored-id");
        field("IDFA").set(null, "");
        assertEquals("stored-id", getIDFA());
    }

    @Test
    public void obbMountsThroughTheEngineCalls() {
        launch();
        // Clearing the flag first means a true result can only come from this mount's callback.
        mntClbFlag = false;
        mountObbJNI(obb.getPath());
        // The mount state arrives in a main-looper post, so the looper is idled before checking.
        shadowOf(getMainLooper()).idle();
        assertTrue(isMountCallbackHappend());
        File mounted = new File(getMountedObbPathJNI());
        // An existing OBB mounts at a directory named after the file.
        assertTrue(mounted.isDirectory() && mounted.getName().equals(obb.getName()));
        mountObbJNI(new File(obbDir, "missing.obb").getPath());
        shadowOf(getMainLooper()).idle();
        // A missing file fails to mount, so no mounted path exists and the getter gives null.
        assertNull(getMountedObbPathJNI());
        // With no storage manager, the getter must return the string "error" instead of null.
        strgMgr = null;
        assertEquals("error", getMountedObbPathJNI());
    }

    @Test
    public void engineCallsReachTheHost() {
        var activity = launch().get();
        // Asset listing, save root, pictures path and the package check must all reach the host
        // through the static engine calls.
        assertTrue(Arrays.asList(getListOfAssetsJNI("images")).contains("clock_font.png"));
        assertEquals(activity.getExternalFilesDir(null).getAbsolutePath(), getRootSavePath());
        assertTrue(getAbsPathPicturesJNI().endsWith("/Pictures"));
        assertTrue(activity.isPackageExisted("com.galreto.daf1.f2p"));
        assertFalse(activity.isPackageExisted("com.galreto.not.installed"));
        androidBillingInitialize("key", true);
        // Billing initialization here is expected to log a line ending in "class does not exist"
        // under the five-bn:java tag.
        assertTrue(ShadowLog.getLogsForTag("five-bn:java").stream().anyMatch(log -> log.msg.endsWith("class does not exist")));
    }

    @Test
    public void backKeyIsIgnoredAndShownBarsAreHiddenAgain() {
        var activity = launch().get();
        // Back must be reported as not handled and must not finish the activity.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(SYSTEM_UI_FLAG_FULLSCREEN);
        // Reporting a fullscreen-only state leaves the flag as set. Reporting 0, with the bars
        // shown, must restore the launch value.
        decor.dispatchSystemUiVisibilityChanged(SYSTEM_UI_FLAG_FULLSCREEN);
        assertEquals(SYSTEM_UI_FLAG_FULLSCREEN, decor.getSystemUiVisibility());
        decor.dispatchSystemUiVisibilityChanged(0);
        assertEquals(5894, decor.getSystemUiVisibility());
    }
}
