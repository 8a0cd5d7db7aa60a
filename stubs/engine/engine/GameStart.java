// Stand-in for the game's native engine, which is not part of the project: starts the game as
// Android and the engine do. Run by the README's start command, not by plain `mvn test`:
//   mvn -q test -Dtest=GameStart -Dsubscriber=460030000000001 -Doperator= -Dbuy=5132275,5132268
package engine;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NativeActivity;
import android.telephony.TelephonyManager;

import com.quaravik.catapultking.wwCatapultKingActivity;
import com.quaravik.wwlibandroid.wwInAppPurchaseUtil;
import com.quaravik.wwlibandroid.wwUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GameStart {
    @Test
    public void start() {
        ShadowLog.stream = System.out;
        insertSim(System.getProperty("subscriber", ""), System.getProperty("operator", ""));

        ActivityController<wwCatapultKingActivity> game =
                Robolectric.buildActivity(wwCatapultKingActivity.class).create().start().resume();

        NativeActivity activity = wwUtil.GetNativeActivity();
        wwInAppPurchaseUtil.Startup(activity);
        wwInAppPurchaseUtil.LoadStore(activity, new wwInAppPurchaseUtil.wwProductIndex[0]);
        for (String id : System.getProperty("buy", "").split(",")) {
            if (!id.isEmpty()) {
                wwInAppPurchaseUtil.StartPurchase(activity, id);
            }
        }
        wwInAppPurchaseUtil.ShowStorePage(activity);

        runFrames();

        game.pause().stop().destroy();
    }

    /** The device's SIM, and the phone-state permission its user grants. */
    public static void insertSim(String subscriber, String operator) {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager telephony = application.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setSubscriberId(subscriber);
        shadowOf(telephony).setSimOperator(operator);
    }

    /** The engine's frames, until a job queued after all the others has run. */
    public static void runFrames() {
        ShadowLooper.idleMainLooper();
        boolean[] drained = {false};
        wwUtil.runOnMainThread(() -> drained[0] = true);
        while (!drained[0]) {
            ShadowLooper.idleMainLooper();
            wwUtil.dispatchPendingRunnables();
        }
    }
}
