/*
 * Tracks whether the "premium_year" product is owned, keeping the answer in the static isPremium
 * flag so other code can read it without an instance. The constructor creates the BillingProcessor
 * and reads isPurchased right away. The processor's callbacks then update the flag and pass status
 * codes to the PurchaseListener: 1 purchased, 2 not purchased, 0 unknown.
 */
package org.zenrelor.sellam.tv.iptv.common;

import android.content.Context;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

public class BillingManager implements BillingProcessor.IBillingHandler {
    /**
     * Static, so each new BillingManager replaces the processor that every instance sees,
     * including the one that release acts on.
     */
    private static BillingProcessor billingProcessor;
    private PurchaseListener listener;
    public static boolean isPremium = false;
    private boolean historyRestored = false;

    public BillingManager(Context context, PurchaseListener listener) {
        this.listener = listener;
        initBillingProcessor(context);
        isPremium = billingProcessor.isPurchased("premium_year");
    }

    private void initBillingProcessor(Context context) {
        billingProcessor = new BillingProcessor(context, "YOUR_LICENSE_KEY_PLACEHOLDER", this);
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        if ("premium_year".equals(productId))
            isPremium = true;

        // 1 = purchased
        if (listener != null)
            listener.onPurchaseStatus(productId, 1);
    }

    // Sets the flag and reports status 0 (unknown)
    @Override
    public void onPurchaseHistoryRestored() {
        historyRestored = true;

        if (listener != null)
            listener.onPurchaseStatus("premium_year", 0);
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
    }

    // Checks owned products and reports 1 (purchased) or 2 (not purchased)
    @Override
    public void onBillingInitialized() {
        // This loop can only set isPremium to true, so an earlier true value survives and status 2
        // is reported only if no earlier check found the product.
        for (String sku : billingProcessor.listOwnedProducts()) {
            if ("premium_year".equals(sku)) {
                isPremium = true;

            }
        }

        listener.onPurchaseStatus("premium_year", isPremium ? 1 : 2);
    }

    public void release() {
        if (billingProcessor != null)
            billingProcessor.release();
    }

    public BillingProcessor getBillingProcessor() {
        return billingProcessor;
    }

    public boolean isPurchaseHistoryRestored() {
        return historyRestored;
    }
}
