/*
 * A fake in-app billing binder that Robolectric hands back when the app binds with the billing
 * action. Every call reports success with nothing owned. getBuyIntent records each requested SKU
 * and returns a pending intent, and the replace and extra-params variants go through it; purchase
 * history goes through getPurchases. install() has to run before the app binds, because the shadow
 * application only returns this stub for an intent registered with it.
 */
package org.zenrelor.sellam.tv.iptv;

import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The tests' own billing service: it owns nothing and records the purchases asked for. */
public class FakeStore extends IInAppBillingService.Stub {
    /**
     * Holds SKUs in call order, with duplicates kept, so tests can check what the app tried to
     * buy.
     */
    final List<String> buyRequests = new ArrayList<>();

    static FakeStore install() {
        FakeStore store = new FakeStore();
        // The action and package must match the intent the app binds with for the shadow to return
        // this stub.
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                bind, new ComponentName("com.android.vending", "Billing"), store);
        return store;
    }

    private static Bundle ok() {
        Bundle bundle = new Bundle();
        // RESPONSE_CODE 0 is the billing API's success code, which every bundle from this fake
        // starts with.
        bundle.putInt("RESPONSE_CODE", 0);
        return bundle;
    }

    @Override
    public int isBillingSupported(int version, String packageName, String type) {
        // Returning 0 reports billing as supported for any version and type.
        return 0;
    }

    @Override
    public Bundle getSkuDetails(int version, String packageName, String type, Bundle skus) {
        return ok();
    }

    @Override
    public Bundle getBuyIntent(int version, String packageName, String sku, String type, String payload) {
        buyRequests.add(sku);
        Bundle bundle = ok();
        bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(AppTestSupport.context(), 0,
                new Intent("buy"), PendingIntent.FLAG_IMMUTABLE));
        return bundle;
    }

    @Override
    public Bundle getPurchases(int version, String packageName, String type, String token) {
        Bundle bundle = ok();
        // Three empty parallel lists report that no item is owned.
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>());
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
        return bundle;
    }

    @Override
    public int consumePurchase(int version, String packageName, String token) {
        return 0;
    }

    @Override
    public int stub(int version, String packageName, String type) {
        return 0;
    }

    @Override
    public Bundle getBuyIntentToReplaceSkus(int version, String packageName, List<String> oldSkus, String sku, String type, String payload) {
        return getBuyIntent(version, packageName, sku, type, payload);
    }

    @Override
    public Bundle getBuyIntentExtraParams(int version, String packageName, String sku, String type, String payload, Bundle extra) {
        return getBuyIntent(version, packageName, sku, type, payload);
    }

    @Override
    public Bundle getPurchaseHistory(int version, String packageName, String type, String token, Bundle extra) {
        return getPurchases(version, packageName, type, token);
    }

    @Override
    public int isBillingSupportedExtraParams(int version, String packageName, String type, Bundle extra) {
        return 0;
    }
}
