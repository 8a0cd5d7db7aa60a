/*
 * Runs the game with a China Mobile SIM against a shadowed Purchase SDK and checks the app key,
 * the store's product ids, which billing answers count as paid, and which public keys reach the
 * SDK. The shadow answers each order at once with the code and OrderId held in its static fields,
 * so a test sets those before each Game.buy.
 */
package com.quaravik.catapultking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import com.quaravik.wwlibandroid.wwInAppPurchaseUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import mm.purchasesdk.Purchase;
import mm.purchasesdk.PurchaseListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "mm.purchasesdk", shadows = ChinaMobileTest.AnsweringPurchase.class)
public class ChinaMobileTest {
    /**
     * setAppInfo calls are logged under this tag, and Game.logs reads them back.
     */
    private static final String TAG = "ChinaMobileStandIn";

    /** The China Mobile SDK answering the code and OrderId the test sets, or throwing. */
    @Implements(Purchase.class)
    public static class AnsweringPurchase {
        static int code;
        static String orderId;
        static boolean throwing;
        static final List<String> orders = new ArrayList<>();

        /**
         * Records orderData and calls onBillingFinish before returning. When throwing is set, it
         * throws before recording, so the failed order adds nothing to orders.
         */
        @Implementation
        protected void order(Context context, String productId, int count, String orderData, boolean flag,
                PurchaseListener listener) {
            if (throwing) {
                throw new IllegalStateException("no billing service");
            }
            orders.add(orderData);
            HashMap<String, String> info = new HashMap<>();
            info.put("OrderId", orderId);
            listener.onBillingFinish(code, info);
        }
    }

    private ActivityController<wwCatapultKingActivity> game;

    @Before
    public void launch() {
        // A subscriber id with prefix 46002 makes getCarrierType choose China Mobile.
        game = Game.launch("460020000000001");
    }

    @Test
    public void launchSetsTheKeyAndHandsTheMobileProductsToTheStore() {
        assertEquals(Arrays.asList("setAppInfo appId=YOUR_APP_ID appKey=YOUR_APP_KEY"), Game.logs(TAG));
        assertEquals(Arrays.asList("30000878603507", "30000878603502", "30000878603501", "30000878603503",
                "30000878603504", "30000878603505", "30000878603508", "30000878603506"), Game.storeIds(game.get()));
    }

    @Test
    public void onlyResults1001And102And104WithAnOrderIdArePaid() {
        List<String> answers = new ArrayList<>();
        // Each pair is a result code and an OrderId. Codes 1001, 102 and 104 with a real OrderId
        // are paid. Code 104 with a blank or null OrderId is not paid, and neither is code 1002,
        // which gives six answers in the order asserted below.
        Object[][] cases = {{1001, "A1"}, {102, "A2"}, {104, "A3"}, {104, " "}, {104, null}, {1002, "A4"}};
        for (Object[] answer : cases) {
            AnsweringPurchase.code = (Integer) answer[0];
            AnsweringPurchase.orderId = (String) answer[1];
            answers.addAll(Game.buy(game.get(), "30000878603502"));
        }
        // Even when the SDK throws, the engine must get a failed answer for the product rather
        // than no answer.
        AnsweringPurchase.throwing = true;
        answers.addAll(Game.buy(game.get(), "30000878603501"));

        assertEquals(Arrays.asList("30000878603502 true", "30000878603502 true", "30000878603502 true",
                "30000878603502 false", "30000878603502 false", "30000878603502 false", "30000878603501 false"),
                answers);
        // Each order carries a 16-character orderData, and the first two orders get different
        // values.
        assertEquals(16, AnsweringPurchase.orders.get(0).length());
        assertNotEquals(AnsweringPurchase.orders.get(0), AnsweringPurchase.orders.get(1));
    }

    @Test
    public void onlyAKeyOfTwoCommaPartsReachesTheSdk() {
        // Keys with no comma or with three parts are dropped, so only "app,key" logs a second
        // setAppInfo after the one from launch.
        wwInAppPurchaseUtil.setPublicKey("app");
        wwInAppPurchaseUtil.setPublicKey("app,key,more");
        wwInAppPurchaseUtil.setPublicKey("app,key");
        assertEquals(Arrays.asList("setAppInfo appId=YOUR_APP_ID appKey=YOUR_APP_KEY", "setAppInfo appId=app appKey=key"),
                Game.logs(TAG));
    }
}
