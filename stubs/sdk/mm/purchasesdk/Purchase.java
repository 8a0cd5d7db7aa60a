// Stand-in for China Mobile's billing SDK, which no registry serves. It bills nothing: every order
// answers unpaid, with a code other than 1001, 102 and 104 and no OrderId.
package mm.purchasesdk;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class Purchase {
    private static final String TAG = "ChinaMobileStandIn";
    private static final int INIT_DONE = 0;
    private static final int NOT_PAID = -1;
    private static final Purchase instance = new Purchase();

    public static Purchase getInstance() {
        return instance;
    }

    public void setAppInfo(String appId, String appKey) {
        Log.i(TAG, "setAppInfo appId=" + appId + " appKey=" + appKey);
    }

    public void init(Context context, PurchaseListener listener) {
        Log.i(TAG, "init");
        listener.onInitFinish(INIT_DONE);
    }

    public void order(Context context, String productId, int count, String orderData, boolean flag,
            PurchaseListener listener) {
        Log.i(TAG, "order productId=" + productId + " count=" + count + " orderData=" + orderData + ": not paid");
        listener.onBillingFinish(NOT_PAID, new HashMap<String, Object>());
    }
}
