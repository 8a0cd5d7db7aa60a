// Stand-in for China Unicom's billing SDK, which no registry serves. It bills nothing: every
// payment answers unpaid, with a flag other than 1.
package com.unicom.dcLoader;

import android.content.Context;
import android.util.Log;

public class Utils {
    private static final String TAG = "ChinaUnicomStandIn";
    private static final int NOT_PAID = 0;
    private static final Utils instance = new Utils();

    public interface UnipayPayResultListener {
        void PayResult(String paycode, int flag, int flag2, String error);
    }

    public static Utils getInstances() {
        return instance;
    }

    public void onResume(Context context) {
        Log.i(TAG, "onResume");
    }

    public void onPause(Context context) {
        Log.i(TAG, "onPause");
    }

    public void pay(Context context, String paycode, UnipayPayResultListener listener) {
        Log.i(TAG, "pay paycode=" + paycode + ": not paid");
        listener.PayResult(paycode, NOT_PAID, 0, "not paid");
    }
}
