package org.zenrelor.sellam.tv.iptv.common;

/**
 * This is used in BillingManager class to notify listener of purchase status changes.
 * Status: 1 = purchased, 2 = not purchased, 0 = unknown.
 */
public interface PurchaseListener {
    void onPurchaseStatus(String purchaseId, int status);
}
