package com.quaravik.catapultking;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.telephony.TelephonyManager;

import com.quaravik.wwlibandroid.wwInAppPurchaseUtil;
import com.quaravik.wwlibandroid.wwUtil;

import engine.EnginePurchases;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** The game as a device with the given SIM starts it, and the engine's side of its calls. */
final class Game {
    private Game() {}

    static void insertSim(String subscriber, String operator) {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(application.getSystemService(TelephonyManager.class)).setSubscriberId(subscriber);
        shadowOf(application.getSystemService(TelephonyManager.class)).setSimOperator(operator);
    }

    static ActivityController<wwCatapultKingActivity> launch(String subscriber) {
        insertSim(subscriber, "");
        return Robolectric.buildActivity(wwCatapultKingActivity.class).setup();
    }

    /** The engine's frames, until what was queued for it has run. */
    static void runFrames() {
        ShadowLooper.idleMainLooper();
        for (int frame = 0; frame < 10; frame++) {
            wwUtil.dispatchPendingRunnables();
        }
    }

    /** The ids of the store that LoadStore hands to the engine. */
    static List<String> storeIds(wwCatapultKingActivity activity) {
        EnginePurchases.products.clear();
        wwInAppPurchaseUtil.LoadStore(activity, new wwInAppPurchaseUtil.wwProductIndex[0]);
        runFrames();
        List<String> ids = new ArrayList<>();
        for (wwInAppPurchaseUtil.wwProductInfo product : EnginePurchases.products) {
            ids.add(product.id);
        }
        return ids;
    }

    /** The purchase answers the engine gets for these ids, as "id success". */
    static List<String> buy(wwCatapultKingActivity activity, String... ids) {
        EnginePurchases.purchases.clear();
        for (String id : ids) {
            wwInAppPurchaseUtil.StartPurchase(activity, id);
        }
        runFrames();
        return new ArrayList<>(EnginePurchases.purchases);
    }

    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    static boolean logged(String tag, String message) {
        return logs(tag).contains(message);
    }
}
