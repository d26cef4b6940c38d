// Stand-in for the Google Play Billing library, which is not served here and whose store cannot
// be reached: every query answers unpaid. Only a test's own call to setPurchased owns a product.
package billing;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.LinkedHashSet;
import java.util.Set;

public final class BillingStandIn {

    /** Told when the store answers; result is the owned product id, or null when none is owned. */
    public interface Answer {
        void onAnswer(String ownedSku);
    }

    private static final Set<String> owned = new LinkedHashSet<>();
    private static WeakReference<Object> purchaseListener = new WeakReference<>(null);

    private BillingStandIn() {
    }

    /** Tests only: marks a product as bought (or not). */
    public static void setPurchased(String sku, boolean purchased) {
        if (purchased) {
            owned.add(sku);
        } else {
            owned.remove(sku);
        }
    }

    /** Connects to the store and asks for the owned products; the answer comes on the main thread. */
    public static void queryPurchases(Object listener, Answer answer) {
        if (listener != null) {
            purchaseListener = new WeakReference<>(listener);
        }
        String sku = owned.isEmpty() ? null : owned.iterator().next();
        new Handler(Looper.getMainLooper()).post(() -> answer.onAnswer(sku));
    }

    /** Starts the store's purchase flow for sku. No store is reached, so nothing new is bought. */
    public static void purchase(String sku, Answer answer) {
        String result = owned.contains(sku) ? sku : null;
        new Handler(Looper.getMainLooper()).post(() -> answer.onAnswer(result));
    }

    /** The purchase listener the app connected with, if any. */
    public static Object getPurchaseListener() {
        return purchaseListener.get();
    }
}
