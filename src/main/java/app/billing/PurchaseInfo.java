/*
 * A flat record of one completed purchase, built from a Play Purchase and its ProductDetails.
 * ReportService turns it into the report JSON and BillingManager turns it into tracker events. The
 * constructor fills the pricing and order fields; afid, idfa, firebaseId and accountId stay null.
 */
package app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

public class PurchaseInfo {

    //transactionId
    public String orderId;
    public String productId;
    //product_price
    public String price;
    public int productNum = 1;
    //product_currency
    public String currency;
    //product_type
    public boolean oneTimePurchase;
    //完成时间
    public long purchaseTime;
    //purchase_token
    public String purchaseToken;
    //orderId的密文byMd5
    public String orderIdHash;
    public String revenue;
    //购买数量
    public String quantity = "1";
    //afId
    public String afid;

    //advertising_id
    public String idfa;
    //Firebase_id
    public String firebaseId;
    //用户id
    public String accountId;

    public Purchase purchase;
    public ProductDetails productDetails;

    public PurchaseInfo(Purchase purchase, ProductDetails productDetails) {
        this.orderId = purchase.getOrderId();
        this.productId = productDetails.getProductId();
        // Float division of micros: 4990000 gives "4.99", and a product with no readable price
        // gives "0.0". revenue below holds the same value.
        this.price = String.valueOf((BillingUtils.getPriceMicros(productDetails) / (1000 * 1000 * 1.0f)));
        this.productNum = 1;
        this.currency = BillingUtils.getCurrencyCode(productDetails);
        // Only INAPP products count as one-time; subscriptions give false.
        this.oneTimePurchase = productDetails.getProductType().equals(BillingClient.ProductType.INAPP);
        this.purchaseTime = purchase.getPurchaseTime();
        this.purchaseToken = purchase.getPurchaseToken();
        // The MD5 hex of the order id, or an empty string when the order id is null or empty.
        this.orderIdHash = BillingUtils.md5Hex(purchase.getOrderId());
        this.revenue = String.valueOf(BillingUtils.getPriceMicros(productDetails) / (1000 * 1000 * 1.0f));
        this.quantity = "1";

        this.purchase = purchase;
        this.productDetails = productDetails;
    }
}
