// Stand-in for Google Play Billing (com.android.billingclient:billing, 5.x API): the Play Store's billing
// service can't be had here. Called members only; see BillingClient.java for how it answers.
package com.android.billingclient.api;



public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
