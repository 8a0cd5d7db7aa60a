/*
 * Checks three launch paths. A SIM that names no carrier gets an empty store and failing
 * purchases. A launcher intent into a task that already has a root finishes before any carrier is
 * set up. QuitGame finishes the activity and then exits the process with status 0.
 */
package com.quaravik.catapultking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quaravik.wwlibandroid.wwActivity;
import com.quaravik.wwlibandroid.wwInAppPurchaseUtil;

import java.security.Permission;
import java.util.Arrays;
import java.util.Collections;

import engine.GameStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void anUnknownSimGetsNoStoreAndEveryPurchaseFails() {
        wwCatapultKingActivity activity = Game.launch("310260000000001").get();
        // Showing the store page with no carrier must complete without throwing.
        wwInAppPurchaseUtil.ShowStorePage(activity);
        assertEquals(Collections.emptyList(), Game.storeIds(activity));
        assertEquals(Arrays.asList("5132275 false"), Game.buy(activity, "5132275"));
    }

    @Test
    public void aLauncherRelaunchIntoARunningTaskFinishesAndSetsUpNoCarrier() {
        GameStart.insertSim("460030000000001", "");
        Intent relaunch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<wwCatapultKingActivity> game = Robolectric.buildActivity(wwCatapultKingActivity.class, relaunch);
        // Not being the task root marks this launcher intent as a relaunch into a running task.
        shadowOf(game.get()).setIsTaskRoot(false);
        game.create();
        assertTrue(game.get().isFinishing());
        // The SIM's prefix would select China Telecom, but finishing early leaves it disabled.
        assertFalse(wwActivity.IAPChinaTelecomEnabled());
    }

    @Test
    public void quitGameFinishesThenEndsTheProcess() {
        wwCatapultKingActivity activity = Game.launch("").get();
        // A checkExit that throws turns System.exit into an exception the test can catch, and the
        // empty checkPermission lets everything else through. The manager is removed in finally so
        // it does not outlive this test.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {}

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            assertEquals("exit 0", assertThrows(SecurityException.class, activity::QuitGame).getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        // finish runs before exit, so the activity is already finishing when exit throws.
        assertTrue(activity.isFinishing());
    }
}
