// Start on the Robolectric host: creates, starts, resumes and destroys MainActivity, printing the app's log.
package robohost;

import com.galreto.daf1.f2p.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        ShadowLog.stream = System.out;
        ShadowEnvironment.addExternalDir("sdcard");
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
    }
}
