/*
 * Checks how wwInAppPurchaseUtil.getCarrierType names the carrier from the SIM. The subscriber
 * id's prefix decides, and the operator code is read only when that id is empty.
 */
package com.quaravik.catapultking;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.quaravik.wwlibandroid.wwInAppPurchaseUtil;

import engine.GameStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CarrierTypeTest {
    private final Activity activity = Robolectric.buildActivity(wwCatapultKingActivity.class).get();

    /**
     * Sets the telephony state before the lookup, so getCarrierType reads these values on this
     * call.
     */
    private String carrier(String subscriber, String operator) {
        GameStart.insertSim(subscriber, operator);
        return wwInAppPurchaseUtil.getCarrierType(activity);
    }

    @Test
    public void theSubscriberIdPrefixNamesTheCarrier() {
        String[][] cases = {
            {"460001234", "ChinaMobile"}, {"460021234", "ChinaMobile"}, {"460071234", "ChinaMobile"},
            {"460011234", "ChinaUnicom"}, {"460061234", "ChinaUnicom"},
            {"460031234", "ChinaTelecom"}, {"460051234", "ChinaTelecom"},
            {"460041234", "Unknown"},
        };
        for (String[] c : cases) {
            // The subscriber id is also the assertion message, so a failure names its case; every
            // case uses operator "46001", and the prefix still wins.
            assertEquals(c[0], c[1], carrier(c[0], "46001"));
        }
    }

    @Test
    public void theOperatorCodeDecidesOnlyWhenTheSubscriberIdIsEmpty() {
        assertEquals("ChinaTelecom", carrier("", "46003"));
        // With both values empty, nothing names a carrier and "Unknown" comes back.
        assertEquals("Unknown", carrier("", ""));
    }
}
