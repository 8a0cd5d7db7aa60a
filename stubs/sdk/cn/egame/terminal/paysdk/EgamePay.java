// Stand-in for China Telecom's billing SDK, which no registry serves. It bills nothing: a payment
// before init fails, and after init the payer cancels, as no one is here to pay.
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.util.Log;

import java.util.Map;

public class EgamePay {
    private static final String TAG = "ChinaTelecomStandIn";
    private static final int NOT_INITED = -1;
    private static boolean inited = false;

    public static void init(Activity activity) {
        Log.i(TAG, "init");
        inited = true;
    }

    public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
        Log.i(TAG, "pay " + params + (inited ? ": cancelled" : ": failed, not inited"));
        if (inited) {
            listener.payCancel(params);
        } else {
            listener.payFailed(params, NOT_INITED);
        }
    }
}
