// Stand-in for the Play Store's in-app billing service (an absent host); it answers unpaid.
//
// Host API (Robolectric), with app = the Application, before Settings is created:
//   ShadowPackageManager pm = shadowOf(app.getPackageManager());
//   pm.addServiceIfNotPresent(InAppBillingService.COMPONENT);
//   pm.addIntentFilterForService(InAppBillingService.COMPONENT, new IntentFilter(InAppBillingService.ACTION));
//   shadowOf(app).setComponentNameAndServiceForBindService(InAppBillingService.COMPONENT,
//           InAppBillingService.binder(app));
// binder(..) makes a fresh store: it owns nothing (no purchases, empty history), gives product
// details for any id asked, and its purchase screen (the BUY_INTENT) ends cancelled by the user.
// Store calls run on the billing client's executor: idle the main looper until answers land. The
// app then starts ProxyBillingActivity (shadowOf(settings).getNextStartedActivity()); once the host
// starts it, it sends the BUY_INTENT and the app's PURCHASES_UPDATED receiver gets response code 1.
// Tests only: reportPurchase(json, signature), after binder(..), makes the next purchase screen end
// with that purchase (code 0); the app still checks it with Security.verifyPurchase and its own key.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

public final class InAppBillingService extends Binder implements IInAppBillingService {
    public static final ComponentName COMPONENT = new ComponentName("com.android.vending", InAppBillingService.class.getName());
    public static final String ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    private static InAppBillingService current;
    private final Context context;
    private String purchaseJson, purchaseSignature;

    private InAppBillingService(Context context) {
        this.context = context;
        attachInterface(this, DESCRIPTOR);
    }

    public static IBinder binder(Context context) {
        return current = new InAppBillingService(context);
    }

    public static void reportPurchase(String json, String signature) {
        current.purchaseJson = json;
        current.purchaseSignature = signature;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return apiVersion >= 3 && apiVersion <= 17 ? 0 : 3;
    }

    /**
     * Every id gets the same $0.99 USD one-time offer, whereas the Play Store returns details only
     * for products it knows.
     */
    @Override
    public Bundle getProductDetails(String packageName, String type, ArrayList<String> productIds) throws JSONException {
        ArrayList<String> details = new ArrayList<>();
        for (String id : productIds) {
            details.add(new JSONObject().put("productId", id).put("type", type).put("title", id + " (contribution)")
                    .put("oneTimePurchaseOfferDetails", new JSONObject().put("formattedPrice", "$0.99")
                            .put("priceAmountMicros", 990000).put("priceCurrencyCode", "USD")
                            .put("offerIdToken", "offer:" + id)).toString());
        }
        Bundle answer = answer(0);
        answer.putStringArrayList("DETAILS_LIST", details);
        return answer;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String productId, String type, Bundle extraParams) {
        if (isBillingSupported(apiVersion, packageName, type) != 0) {
            return answer(3);
        }
        // A purchase set by reportPurchase is used once and cleared, so the purchase screen after
        // it ends with code 1 again.
        Bundle screen = answer(purchaseJson == null ? 1 : 0);
        if (purchaseJson != null) {
            screen.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(Collections.singletonList(purchaseJson)));
            screen.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>(Collections.singletonList(purchaseSignature)));
            purchaseJson = purchaseSignature = null;
        }
        Intent result = new Intent("com.android.vending.billing.PURCHASES_UPDATED").setPackage(packageName).putExtras(screen);
        Bundle answer = answer(0);
        // The request code is always 0, so FLAG_CANCEL_CURRENT cancels the earlier buy intent and
        // its extras are replaced.
        answer.putParcelable("BUY_INTENT", PendingIntent.getBroadcast(context, 0, result,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT));
        return answer;
    }

    @Override
    public Bundle getPurchaseHistory(String packageName, String type) {
        // The answer holds no purchase or signature lists at all, while the Play Store lists the
        // owned purchases.
        return answer(0);
    }

    @Override
    public Bundle acknowledgePurchase(String packageName, String purchaseToken) {
        // Any non-empty token is acknowledged with code 0; only an empty one gets 5, with no check
        // that the purchase exists.
        return answer(purchaseToken.isEmpty() ? 5 : 0);
    }

    private static Bundle answer(int responseCode) {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", responseCode);
        return answer;
    }
}
