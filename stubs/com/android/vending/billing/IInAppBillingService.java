// The stand-in store's billing interface (in process: IBinder.queryLocalInterface(DESCRIPTOR)); answers are Bundles with RESPONSE_CODE.
package com.android.vending.billing;

import android.os.Bundle;
import android.os.IInterface;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * The methods here declare no RemoteException, unlike AIDL-generated store interfaces, and
 * getProductDetails may throw JSONException instead.
 */
public interface IInAppBillingService extends IInterface {
    String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

    /** 0 when the store supports this billing API version for the product type. */
    int isBillingSupported(int apiVersion, String packageName, String type);

    /** DETAILS_LIST: ProductDetails JSON of each id. */
    Bundle getProductDetails(String packageName, String type, ArrayList<String> productIds) throws JSONException;

    /** BUY_INTENT: a PendingIntent for the store's purchase screen. */
    Bundle getBuyIntent(int apiVersion, String packageName, String productId, String type, Bundle extraParams);

    /** INAPP_PURCHASE_DATA_LIST / INAPP_DATA_SIGNATURE_LIST: the purchases owned. */
    Bundle getPurchaseHistory(String packageName, String type);

    Bundle acknowledgePurchase(String packageName, String purchaseToken);
}
