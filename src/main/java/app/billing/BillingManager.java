/*
 * Wraps one Play BillingClient behind a lazily created singleton. startConnect builds the client
 * and connects, syncProductInfo and syncPurchaseList send asynchronous queries split by product
 * type, and launchPurchase opens checkout for a product whose details have loaded. Owned purchases
 * go through handlePurchases, which consumes or acknowledges those that match a configured
 * product; the acknowledge, consume and purchase-query callbacks post their follow-up tasks to the
 * shared main-looper handler. reportPurchase sends a finished purchase to the report server and to
 * the tracker channels. Loaded details, owned purchases, busy flags and per-type completion flags
 * sit in public fields that the listener classes share, and query and purchase calls do nothing
 * until startConnect has built a client and it reports ready.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.cydelor.moblie.universal_track.bean.EventData;
import com.cydelor.moblie.universal_track.bean.EventDataCreator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.util.TextBuilder;
import app.track.event.UniversalTracker;

public class BillingManager {

    public Context context;
    /**
     * Created on the main looper by the first startConnect and reused afterwards. Every callback
     * posts its task here, so the field is null until startConnect has run.
     */
    public volatile Handler handler;

    /**
     * Set only through getInstance. It is volatile so the double-checked locking there never hands
     * another thread a reference to a manager that is not fully built.
     */
    public static volatile BillingManager instance;

    /**
     * String settings read by the getters and by reportEvent: key_userid, key_firebaseid,
     * key_adjustAdid, key_event_adjust_subs_id (the Adjust event token), and key_event_extra, a
     * nested Bundle that is copied into the Firebase event params.
     */
    public volatile Bundle properties = new Bundle();

    /**
     * The products the app sells; each startConnect replaces it with a copy. handlePurchases uses
     * it to decide which purchases are valid and which are consumed, and syncProductInfo splits it
     * into subs queries and all other queries.
     */
    public static ArrayList<ProductConfig> productConfigs = new ArrayList<>();

    public BillingClient billingClient;
    /**
     * Searched by findProductDetails, so launchPurchase and reportEvent only work for product ids
     * that appear in this list.
     */
    public List<ProductDetails> productDetails = new ArrayList<>();
    /**
     * Cleared at the start of each syncPurchaseList round and refilled by both query callbacks,
     * with duplicates skipped.
     */
    public List<Purchase> purchases = new ArrayList<>();
    //收到query的回调
    public volatile boolean inAppQueried = false;
    /**
     * Together with inAppQueried, set false at the start of each purchase round and set true by
     * that type's callback, even when the query failed.
     */
    public volatile boolean subsQueried = false;

    /**
     * Cleared at the start of every product-detail round in syncProductInfo.
     */
    public volatile Map<String, List<ProductDetails>> productDetailsMap = new HashMap<>(2);
    public volatile int connectRetryLimit = 2;
    //disconnect的计数
    public int disconnectCountTime = 3;

    public ReportService reportService = new ReportService();

    /**
     * Gates most BillingV2 logging. The error codes from the purchase queries and everything
     * ReportCallback prints are logged whatever this flag says.
     */
    public boolean debugEnabled = false;

    /**
     * Busy guard for syncProductInfo: while it is set, a second call returns at once without
     * sending a query.
     */
    public boolean syncingProducts = false;
    /**
     * Busy guard for syncPurchaseList, used the same way as syncingProducts.
     */
    public boolean syncingPurchases = false;

    //被确认的产品
    public volatile List<String> acknowledgingProducts = new ArrayList<>();
    /**
     * Registered listeners. addBillingCallback keeps each listener in the list only once.
     */
    public List<BillingListener> listeners = new ArrayList<>();
    //本轮查询的商品类型数（subs / inapp）
    public volatile int productTypeCount = 0;

    /**
     * Both query callbacks in syncPurchaseList call this method. Only the call that finds both
     * flags true posts a PurchaseSyncTask, so the task is posted once per round, after the second
     * of the two responses.
     */
    public static void postPurchaseQueryResult(BillingManager thiz) {
        if (thiz.inAppQueried && thiz.subsQueried) {
            if (thiz.debugEnabled)
                Log.e("BillingV2", "ensureQueryPurchasedResponse");
            thiz.handler.post(new PurchaseSyncTask(thiz));
        }
    }


    /**
     * Reports one purchase two ways: a JSON POST through reportService and tracker events through
     * reportEvent. Both use the application context that startConnect stored.
     */
    public static void reportPurchase(BillingManager billingManager, PurchaseInfo purchaseInfo) {

        billingManager.reportService.report(billingManager.context, purchaseInfo);

        billingManager.reportEvent(billingManager.context, purchaseInfo, billingManager.properties);
    }

    /**
     * Double-checked locking: the lock is taken only while instance is still null, and the second
     * check inside the lock stops two threads from each creating a manager.
     */
    public static BillingManager getInstance() {
        if (instance == null) {
            synchronized (BillingManager.class) {
                if (instance == null) {
                    instance = new BillingManager();
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing unless the purchase has both a price and a currency. The entries of
     * key_event_extra become string params; a non-string value goes through String.valueOf, so a
     * null value becomes "null". When product details are known, the method sends an optional
     * Adjust event, then a FaceBook event and a Firebase event.
     */
    private void reportEvent(Context context, PurchaseInfo purchaseInfo, Bundle property) {
        if (!TextUtils.isEmpty(purchaseInfo.price) && !TextUtils.isEmpty(purchaseInfo.currency)) {
            Bundle extras = property.getBundle("key_event_extra");
            Map<String, String> eventParams = new LinkedHashMap<>();
            if (extras != null) {
                Set<String> keys = extras.keySet();
                if (keys != null) {
                    for (String key : keys) {
                        Object value = extras.get(key);
                        if (value instanceof String) {
                            eventParams.put(key, (String) value);
                            continue;
                        }
                        eventParams.put(key, String.valueOf(value));
                    }
                }
            }
            // cp, the app package name, is added last, so it overwrites any extra with the same
            // key.
            eventParams.put("cp", String.valueOf(context.getPackageName()));
            ProductDetails details = purchaseInfo.productDetails;
            if (details != null) {
                // Converts micros to whole currency units: 4990000 micros gives a revenue of 4.99.
                double revenue = BillingUtils.getPriceMicros(details) / 1E06;
                String productType = details.getProductType();
                String currency = purchaseInfo.currency;
                String orderId = purchaseInfo.orderId;
                String adjustToken = property.getString("key_event_adjust_subs_id");
                // The Adjust event is sent only when a non-empty token is stored under
                // key_event_adjust_subs_id.
                if (adjustToken != null && adjustToken.length() != 0) {
                    UniversalTracker tracker = UniversalTracker.SingletonHolder.INSTANCE.getInstance();
                    Map<String, String> adjustParams = new LinkedHashMap<>();
                    adjustParams.put("af_content_type", productType);
                    EventData adjustData = EventDataCreator.INSTANCE.createAdjustEventData(adjustToken, revenue,
                            currency, orderId, adjustParams);
                    tracker.trackEvent("Adjust", adjustData, false);
                }
                // orders placed through Google Play billing carry the "GPA" prefix
                boolean isBillingOrder = orderId.startsWith("GPA");
                UniversalTracker tracker = UniversalTracker.SingletonHolder.INSTANCE.getInstance();
                // An order without the prefix is sent as purchase_success_unusual and gets an
                // extra facebook_no_purchase_tag param.
                String eventName = isBillingOrder ? "purchase_success_billing" : "purchase_success_unusual";
                Map<String, String> facebookParams = new LinkedHashMap<>();
                if (!isBillingOrder) {
                    facebookParams.put("facebook_no_purchase_tag", "normal");
                }
                facebookParams.put("fb_content_type", "product");
                // Builds a query-style string from the fields that are present. For example, afid
                // a1, orderId GPA.1 and productId p with no idfa or firebase id give
                // afid=a1&orderId=GPA.1&productId=p&cp=<package>. Because cp always comes last,
                // the string never ends with an ampersand.
                StringBuilder content = new StringBuilder();
                if (!TextUtils.isEmpty(purchaseInfo.afid)) {
                    content.append(TextBuilder.of("afid=").append(purchaseInfo.afid).append('&').toString());
                }
                if (!TextUtils.isEmpty(purchaseInfo.orderId)) {
                    content.append(TextBuilder.of("orderId=").append(purchaseInfo.orderId).append('&').toString());
                }
                if (!TextUtils.isEmpty(purchaseInfo.productId)) {
                    content.append(TextBuilder.of("productId=").append(purchaseInfo.productId).append('&').toString());
                }
                if (!TextUtils.isEmpty(purchaseInfo.idfa)) {
                    content.append(TextBuilder.of("idfa=").append(purchaseInfo.idfa).append('&').toString());
                }
                if (!TextUtils.isEmpty(purchaseInfo.firebaseId)) {
                    content.append("firebaseid=" + purchaseInfo.firebaseId).append('&');
                }
                String contentStr = content.append("cp=" + context.getPackageName()).toString();
                facebookParams.put("fb_content", contentStr);
                EventData facebookData = EventDataCreator.INSTANCE.createFaceBookEventData(eventName, revenue,
                        currency, orderId, facebookParams);
                tracker.trackEvent("FaceBook", facebookData, false);
                // The Firebase event name is purchase_success or purchase_success_unusual, and its
                // source value is read from the extras bundle, or is null when there is none.
                tracker.trackFireBase(EventDataCreator.INSTANCE.createFireBaseEventData(
                        isBillingOrder ? "purchase_success" : "purchase_success_unusual", revenue, currency, orderId,
                        extras == null ? null : extras.getString("source"), eventParams));
            }
        }
    }

    /**
     * A debug-only check that compares the calling thread's looper with the main looper. A thread
     * with no looper at all also counts as off the main thread and is logged.
     */
    public final void logIfNotMainThread(String tag) {
        if (debugEnabled && Looper.myLooper() != Looper.getMainLooper())
            Log.d("BillingV2", "tag: " + tag + ", isNotInMainThread");
    }

    /**
     * Linear search by product id. Returns the first match, or null when the list is null, empty
     * or has no entry with this id.
     */
    public final ProductDetails findProductDetails(String productCode) {
        ProductDetails result = null;
        if (productDetails != null && productDetails.size() > 0) {
            for (ProductDetails productDetail : productDetails) {
                if (productDetail.getProductId().equals(productCode)) {
                    result = productDetail;
                    break;
                }
            }
        }
        return result;
    }

    public String getAdjustAdid() {
        return properties.getString("key_adjustAdid");
    }

    /**
     * Null or empty input returns at once. Each non-null purchase is handled only when its first
     * product id appears in productConfigs and its state is PURCHASED; pending purchases and
     * unknown products are left alone. The outcome comes back through ConsumeListener or
     * AcknowledgeListener.
     */
    public final void handlePurchases(List<Purchase> purchases) {

        if (purchases == null || purchases.isEmpty()) {
            return;
        }

        for (Purchase purchase : purchases) {
            if (purchase == null) {
                continue;
            }

            boolean isValid = false;

            if (productConfigs != null) {
                for (ProductConfig config : productConfigs) {
                    // Only the first product id is compared, so a purchase of several products is
                    // matched by its first one.
                    if (config.productId.equals(purchase.getProducts().get(0))) {
                        isValid = true;
                        break;
                    }
                }
            }

            boolean isPurchased = purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED;
            if (isValid && isPurchased) {
                if (debugEnabled) {
                    List<String> products = purchase.getProducts();
                    if (products != null && !products.isEmpty()) {
                        Log.e("BillingV2", TextBuilder.of("handlePurchase isPurchased ").append(products.get(0)).toString());
                    }
                }

                // consumable in-app products are consumed, all others are acknowledged once
                boolean isConsumable = false;

                if (productConfigs != null) {
                    for (ProductConfig config : productConfigs) {
                        // A purchase is consumed only when its config type is exactly
                        // "inapp_comsume"; subs and every other type go to the acknowledge branch.
                        if (config.productId.equals(purchase.getProducts().get(0)) && config.type.equals("inapp_comsume")) {
                            isConsumable = true;
                            break;
                        }
                    }
                }

                if (isConsumable) {
                    ConsumeParams consumeParams = ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
                    if (billingClient != null) {
                        billingClient.consumeAsync(consumeParams, new ConsumeListener(this, purchase));
                    }
                } else {
                    // Skips purchases that are already acknowledged and purchases whose product
                    // ids are all in acknowledgingProducts. The ids are added before the request,
                    // so a second handlePurchases for the same purchase sends nothing.
                    if (!purchase.isAcknowledged() && !acknowledgingProducts.containsAll(purchase.getProducts())) {
                        acknowledgingProducts.addAll(purchase.getProducts());
                        AcknowledgePurchaseParams acknowledgePurchaseParams =
                                AcknowledgePurchaseParams.newBuilder()
                                        .setPurchaseToken(purchase.getPurchaseToken())
                                        .build();
                        if (billingClient != null) {
                            billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgeListener(this, purchase));
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true only when a client exists and reports itself connected. When it is not ready
     * and debug is on, the log shows whether the client is null and the disconnect count.
     */
    public boolean isReady() {
        logIfNotMainThread("isReady");
        boolean isReady = billingClient != null && billingClient.isReady();
        if (!isReady && debugEnabled) {
            Log.e("BillingV2", TextBuilder
                    .of("billingClient is ")
                    .append(billingClient == null ? "null" : "not null")
                    .append(" disConnectCountTime = ")
                    .append(disconnectCountTime)
                    .append(" isReady ")
                    .append(billingClient != null && billingClient.isReady())
                    .toString());
        }

        return isReady;
    }

    public final void logProductDetails(List<ProductDetails> productDetails, String tag) {
        if (debugEnabled) {
            if (productDetails != null && !productDetails.isEmpty()) {
                for (ProductDetails detail : productDetails) {
                    Log.e("BillingV2", TextBuilder.of(tag).append(detail.toString()).toString());
                }
            }
        }
    }

    /**
     * The contract for objects registered through addBillingCallback.
     */
    public interface BillingListener {

        void onReady(boolean isSuccess);

        void onPurchaseUpdated(PurchaseInfo purchaseInfo);

        void onBillingError(BillingResult billingResult);

        void onProductDetailsLoaded(List<ProductDetails> productDetails);

        void onPurchasesLoaded(List<Purchase> purchases);
    }

    public String getFirebaseId() {
        return properties.getString("key_firebaseid");
    }

    public void setUserId(String userId) {
        properties.putString("key_userid", userId);
    }

    public String getAccountId() {
        return properties.getString("key_userid");
    }

    /**
     * A listener that is already present, compared with equals, is not added again.
     */
    public void addBillingCallback(BillingListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeBillingCallback(BillingListener listener) {
        listeners.remove(listener);
    }

    /**
     * Keeps the given products, builds the client on the first call and starts the connection;
     * the outcome reaches the listeners' onReady.
     */
    public void startConnect(List<ProductConfig> configs, Context ctx) {
        // Keeps the application context, so the long-lived singleton never holds on to an
        // Activity.
        context = ctx.getApplicationContext();
        if (handler == null) handler = new Handler(Looper.getMainLooper());
        // Copies the list, so later changes to the caller's list do not change which purchases
        // match.
        productConfigs = new ArrayList<>(configs);
        // The client is built only once. Later calls start a new connection on the same client
        // with a fresh state listener.
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(context)
                    .setListener(new PurchasesListener(this))
                    .enablePendingPurchases()
                    .build();
        }
        billingClient.startConnection(new BillingStateListener(this));
    }

    /**
     * Starts the Play purchase flow for a product whose details have loaded; subscriptions go with
     * their first offer's token. The result reaches PurchasesListener.
     */
    public void launchPurchase(String productId, Activity activity) {
        ProductDetails details = findProductDetails(productId);
        // Returns without any error if the client is not ready or if the details for this id have
        // not loaded yet.
        if (!isReady() || details == null) return;
        BillingFlowParams.ProductDetailsParams.Builder params = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(details);
        List<ProductDetails.SubscriptionOfferDetails> offers = details.getSubscriptionOfferDetails();
        // Subscription purchases need an offer token; one-time products have no subscription
        // offers and are sent without one.
        if (offers != null && !offers.isEmpty()) {
            params.setOfferToken(offers.get(0).getOfferToken());
        }
        List<BillingFlowParams.ProductDetailsParams> list = new ArrayList<>();
        list.add(params.build());
        billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setProductDetailsParamsList(list).build());
    }

    /** Re-reads owned purchases after one was consumed or acknowledged. */
    public void refreshPurchases() {
        syncPurchaseList();
    }

    public void setFirebaseId(String firebaseId) {
        if (debugEnabled) {
            if (TextUtils.isEmpty(firebaseId))
                Log.e("BillingV2", "setFirebaseId " + firebaseId);
            else
                Log.e("BillingV2", "setFirebaseId " + firebaseId + ", encrypt:" + BillingUtils.md5Hex(firebaseId));
        }
        properties.putString("key_firebaseid", firebaseId);
    }

    public void setHost(String host) {
        if (reportService == null) {
            reportService = new ReportService();
        }
        if (debugEnabled)
            Log.e("BillingV2", "setHost " + host);
        reportService.setBaseUrl(host);
    }

    public void syncProductInfo() {
        if (!isReady()) {
            if (debugEnabled)
                Log.e("BillingV2", "isNotReady syncProductInfo return ");
            return;
        }
        logIfNotMainThread("syncProductInfo");

        // The flag is set only after the ready check, so a call made while not ready does not
        // block later calls.
        if (syncingProducts) return;
        syncingProducts = true;

        productDetailsMap.clear();
        ArrayList<QueryProductDetailsParams.Product> subsProductList = new ArrayList<>();
        ArrayList<QueryProductDetailsParams.Product> inAppProductList = new ArrayList<>();
        for (ProductConfig productConfig : productConfigs) {
            if (productConfig.type.equals("subs")) {
                QueryProductDetailsParams.Product temp = QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productConfig.productId)
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build();
                subsProductList.add(temp);
            } else {
                QueryProductDetailsParams.Product temp = QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productConfig.productId)
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build();
                inAppProductList.add(temp);
            }

        }
        // Counts how many detail queries this round sends, one for each non-empty list.
        productTypeCount = (subsProductList.isEmpty() ? 0 : 1) + (inAppProductList.isEmpty() ? 0 : 1);
        if (!subsProductList.isEmpty()) {
            QueryProductDetailsParams queryProductDetailsParams =
                    QueryProductDetailsParams.newBuilder()
                            .setProductList(subsProductList)
                            .build();
            billingClient.queryProductDetailsAsync(queryProductDetailsParams, new SubsDetailsListener(this));
        }
        if (!inAppProductList.isEmpty()) {
            QueryProductDetailsParams queryProductDetailsParams =
                    QueryProductDetailsParams.newBuilder()
                            .setProductList(inAppProductList)
                            .build();
            billingClient.queryProductDetailsAsync(queryProductDetailsParams, new InAppDetailsListener(this));
        }
    }

    public void syncPurchaseList() {
        if (!isReady()) {
            if (debugEnabled)
                Log.e("BillingV2", "isNotReady syncPurchaseList return ");
            return;
        }
        logIfNotMainThread("syncPurchaseList");

        // The flag is set after the ready check, so a call made while not ready does not block
        // later calls.
        if (syncingPurchases) return;
        syncingPurchases = true;

        //queryPurchase这里需要进行查询
        inAppQueried = false;
        subsQueried = false;
        purchases.clear();
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(), new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {

                logIfNotMainThread("onQueryPurchasesResponseSubs " + (list == null));

                // A failed query is only logged. The flag below is still set, so the round
                // finishes with whatever the other product type returned.
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    Log.e("BillingV2", TextBuilder.of("purchasesResultSubs errCode = ").append(billingResult.getResponseCode()).toString());
                }
                if (list != null) {
                    for (Purchase purchase : list) {
                        // Skips null entries and purchases that are already in the shared list.
                        if (purchase != null && !purchases.contains(purchase)) {
                            purchases.add(purchase);
                        }
                    }
                }

                subsQueried = true;

                // Whichever of the two callbacks runs second sees both flags set and posts the
                // sync task.
                postPurchaseQueryResult(BillingManager.this);
            }
        });
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {

                logIfNotMainThread("onQueryPurchasesResponseInApp " + (list == null));
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    Log.e("BillingV2", TextBuilder.of("purchasesResultInApp errCode = ").append(billingResult.getResponseCode()).toString());
                }
                if (list != null) {
                    for (Purchase purchase : list) {
                        if (purchase != null && !purchases.contains(purchase)) {
                            purchases.add(purchase);
                        }
                    }
                }

                inAppQueried = true;

                postPurchaseQueryResult(BillingManager.this);
            }
        });
    }


}
