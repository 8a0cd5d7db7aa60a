package com.quaravik.catapultking;

import com.quaravik.wwlibandroid.wwInAppPurchaseUtil;

import engine.EnginePurchases;
import engine.GameStart;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The game as a device with the given SIM starts it, and the engine's side of its calls. */
final class Game {
    private Game() {}

    static ActivityController<wwCatapultKingActivity> launch(String subscriber) {
        GameStart.insertSim(subscriber, "");
        return Robolectric.buildActivity(wwCatapultKingActivity.class).setup();
    }

    /** The ids of the store that LoadStore hands to the engine. */
    static List<String> storeIds(wwCatapultKingActivity activity) {
        EnginePurchases.products.clear();
        wwInAppPurchaseUtil.LoadStore(activity, new wwInAppPurchaseUtil.wwProductIndex[0]);
        GameStart.runFrames();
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
        GameStart.runFrames();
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
