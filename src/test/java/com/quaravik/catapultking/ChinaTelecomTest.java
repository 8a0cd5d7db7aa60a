/*
 * Runs the game with a China Telecom SIM against a shadowed EgamePay and checks the launch window,
 * the store ids, how each payment answer becomes a purchase result, and that the store page and
 * life-cycle calls reach the SDK only after Startup. AnsweringEgamePay.pay calls back at once with
 * paySuccess, payFailed or payCancel, as the static answer selects, and keeps each params map.
 */
package com.quaravik.catapultking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.quaravik.wwlibandroid.wwInAppPurchaseUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "cn.egame.terminal.paysdk", shadows = ChinaTelecomTest.AnsweringEgamePay.class)
public class ChinaTelecomTest {
    private static final String TAG = "ChinaTelecomStandIn";

    /** The China Telecom SDK answering what the test asks: "paid", "failed" or "cancelled". */
    @Implements(EgamePay.class)
    public static class AnsweringEgamePay {
        /**
         * Any value other than "paid" or "failed" falls through to payCancel, and the default does
         * the same.
         */
        static String answer = "cancelled";
        static final List<Map<String, String>> payments = new ArrayList<>();

        @Implementation
        protected static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
            payments.add(params);
            if (answer.equals("paid")) {
                listener.paySuccess(params);
            } else if (answer.equals("failed")) {
                listener.payFailed(params, 1);
            } else {
                listener.payCancel(params);
            }
        }
    }

    private ActivityController<wwCatapultKingActivity> game;

    @Before
    public void launch() {
        // Prefix 46003 selects China Telecom.
        game = Game.launch("460030000000001");
    }

    @Test
    public void launchHandsTheTelecomProductsToTheStore() {
        wwCatapultKingActivity activity = game.get();
        // Launch gives the window a solid background colour and puts exactly one view in the
        // content area.
        assertEquals(0xFFFFFF00, ((ColorDrawable) activity.getWindow().getDecorView().getBackground()).getColor());
        assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        assertEquals(Arrays.asList("5132275", "5132268", "5132269", "5132270", "5132271", "5132272", "5132273", "5132274"),
                Game.storeIds(activity));
    }

    @Test
    public void eachPaymentAnswerReportsOnceAndAnUnknownIdFailsWithoutTheSdk() {
        List<String> answers = new ArrayList<>();
        // Only "paid" gives true, while "failed" and "cancelled" each report false exactly once.
        for (String answer : new String[] {"paid", "failed", "cancelled"}) {
            AnsweringEgamePay.answer = answer;
            answers.addAll(Game.buy(game.get(), "5132269"));
        }
        // An id outside the store fails without reaching pay, so payments holds three maps, not
        // four.
        answers.addAll(Game.buy(game.get(), "1234567"));

        assertEquals(Arrays.asList("5132269 true", "5132269 false", "5132269 false", "1234567 false"), answers);
        assertEquals(3, AnsweringEgamePay.payments.size());
        // The params map carries the product id as toolsAlias and its description as toolsDesc.
        assertEquals("5132269", AnsweringEgamePay.payments.get(0).get("toolsAlias"));
        assertEquals("600点魔力包", AnsweringEgamePay.payments.get(0).get("toolsDesc"));
    }

    @Test
    public void storePageAndLifeCycleReachTheSdkOnlyAfterStartup() {
        wwCatapultKingActivity activity = game.get();
        // Before Startup, neither the store page nor the pause and resume below leaves anything in
        // the SDK's log.
        wwInAppPurchaseUtil.ShowStorePage(activity);
        game.pause().resume();
        assertFalse(Game.logged(TAG, "CheckTool.more: the carrier's store page"));
        assertFalse(Game.logged(TAG, "EgameAgent.onPause"));

        wwInAppPurchaseUtil.Startup(activity);
        wwInAppPurchaseUtil.ShowStorePage(activity);
        // This log starts at init because the earlier pause and resume logged nothing. Destroying
        // the activity brings up the exit dialog, which is logged as cancelled.
        game.pause().resume().pause().stop().destroy();
        assertEquals(Arrays.asList("init", "CheckTool.more: the carrier's store page", "EgameAgent.onPause",
                "EgameAgent.onResume", "EgameAgent.onPause", "CheckTool.exit: the exit dialog, cancelled"),
                Game.logs(TAG));
    }
}
