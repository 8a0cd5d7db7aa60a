// Stand-in for China Mobile's billing SDK, which no registry serves: the listener that init and order answer.
package mm.purchasesdk;

import java.util.HashMap;

public interface PurchaseListener {
    void onInitFinish(int code);

    void onBillingFinish(int code, HashMap info);
}
