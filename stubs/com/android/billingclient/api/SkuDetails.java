// Stand-in for Play Billing's SkuDetails (never built: the flow passes ProductDetails).
package com.android.billingclient.api;

/**
 * This stub has no constructor from JSON and no getters, unlike the library class.
 */
public final class SkuDetails {
}
