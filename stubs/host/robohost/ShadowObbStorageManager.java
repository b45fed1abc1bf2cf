// Stand-in for the device's OBB mounting on the Robolectric host: an existing file is mounted at a folder
// named after it, a missing one is not; the listener hears it on the main thread.
package robohost;

import android.os.Handler;
import android.os.Looper;
import android.os.storage.OnObbStateChangeListener;
import android.os.storage.StorageManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowStorageManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

@Implements(StorageManager.class)
public class ShadowObbStorageManager extends ShadowStorageManager {
    private final Map<String, String> mounted = new HashMap<>();

    @Implementation
    protected boolean mountObb(String rawPath, String key, OnObbStateChangeListener listener) {
        File obb = new File(rawPath);
        File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "obb/" + obb.getName());
        boolean ok = obb.isFile() && (folder.isDirectory() || folder.mkdirs());
        if (ok)
            mounted.put(rawPath, folder.getPath());
        int state = ok ? OnObbStateChangeListener.MOUNTED : OnObbStateChangeListener.ERROR_COULD_NOT_MOUNT;
        new Handler(Looper.getMainLooper()).post(() -> listener.onObbStateChange(rawPath, state));
        return true;
    }

    @Implementation
    protected String getMountedObbPath(String rawPath) { return mounted.get(rawPath); }
}
