// Stand-in for the game's native engine, which is not part of the project: its side of the JNI
// purchase answers. It prints each answer and keeps them for the tests.
package engine;

import com.quaravik.wwlibandroid.wwInAppPurchaseUtil;
import com.quaravik.wwlibandroid.wwInAppPurchaseUtil.wwProductInfo;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(wwInAppPurchaseUtil.class)
public class EnginePurchases {
    /** Each purchase answer as "id success", in the order received. */
    public static final List<String> purchases = new ArrayList<>();
    /** The products of the store answers, in the order received. */
    public static final List<wwProductInfo> products = new ArrayList<>();

    @Implementation
    protected static void JniPurchaseDone(boolean success, String productID) {
        System.out.println("engine: purchase " + productID + (success ? " paid" : " not paid"));
        purchases.add(productID + " " + success);
    }

    @Implementation
    protected static void JniQueryInventoryFinished(boolean success, wwProductInfo[] list) {
        System.out.println("engine: store loaded (" + success + "), " + list.length + " products");
        for (wwProductInfo product : list) {
            System.out.println("engine:   " + product.id + " " + product.price + " " + product.title);
            products.add(product);
        }
    }

    @Resetter
    public static void reset() {
        purchases.clear();
        products.clear();
    }
}
