/*
 * Runs the game with a China Unicom SIM against a shadowed Utils and checks the store ids, that
 * resume and pause reach the SDK, and that only pay-result flag 1 counts as paid.
 */
package com.quaravik.catapultking;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.unicom.dcLoader.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.unicom.dcLoader", shadows = ChinaUnicomTest.AnsweringUtils.class)
public class ChinaUnicomTest {
    /** The China Unicom SDK answering the flag the test sets. */
    @Implements(Utils.class)
    public static class AnsweringUtils {
        static int flag;

        @Implementation
        protected void pay(Context context, String paycode, Utils.UnipayPayResultListener listener) {
            // Answers at once, passing the test's flag as the result flag; the other arguments are
            // fixed.
            listener.PayResult(paycode, flag, 1, "");
        }
    }

    private ActivityController<wwCatapultKingActivity> game;

    @Before
    public void launch() {
        // Prefix 46006 selects China Unicom.
        game = Game.launch("460060000000001");
    }

    @Test
    public void launchHandsTheUnicomProductsToTheStoreAndTheLifeCycleToTheSdk() {
        assertEquals(Arrays.asList("007", "003", "004", "005", "006", "002", "008", "001"), Game.storeIds(game.get()));
        game.pause();
        // Setup ran through resume, so onResume is logged before the onPause from this pause.
        assertEquals(Arrays.asList("onResume", "onPause"), Game.logs("ChinaUnicomStandIn"));
    }

    @Test
    public void onlyFlag1IsPaid() {
        List<String> answers = new ArrayList<>();
        for (int flag : new int[] {1, 2}) {
            AnsweringUtils.flag = flag;
            answers.addAll(Game.buy(game.get(), "004"));
        }
        assertEquals(Arrays.asList("004 true", "004 false"), answers);
    }
}
