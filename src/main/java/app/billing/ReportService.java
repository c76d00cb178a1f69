/*
 * Posts one purchase as JSON to the billing report endpoint through Retrofit. setBaseUrl rebuilds
 * the API proxy only when the host changes, and reuses one Retrofit per host from
 * HttpClientFactory's shared cache. report builds the JSON from a PurchaseInfo and sends it
 * asynchronously, and ReportCallback logs the result.
 */
package app.billing;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.net.HttpClientFactory;
import app.util.ContextUtils;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class ReportService {

    public String baseUrl;
    public ReportApi api;

    public ReportService() {
        // The host comes from the aigc.server system property, or a built-in default when it is
        // not set. Since baseUrl starts null, this call always builds api.
        setBaseUrl(System.getProperty("aigc.server", "https://report.example"));
    }

    /**
     * The parameter is the base URL. When it equals the current one, the method returns without
     * touching api.
     */
    public void setBaseUrl(String token) {
        String current = baseUrl;
        if (current == null || !current.equals(token)) {
            baseUrl = token;
            Retrofit retrofit = HttpClientFactory.retrofitCache.get(token);
            if (retrofit == null) {
                // On a cache miss, builds a Retrofit with Gson conversion and a client from
                // createClient(20) while holding the factory's lock, then caches it under this
                // URL.
                synchronized (HttpClientFactory.lock) {
                    Retrofit.Builder builder = new Retrofit.Builder();
                    builder.baseUrl(token);
                    Gson gson = new Gson();
                    GsonConverterFactory converterFactory = GsonConverterFactory.create(gson);
                    builder.addConverterFactory(converterFactory);
                    builder.client(HttpClientFactory.createClient(20));
                    retrofit = builder.build();
                    HttpClientFactory.retrofitCache.put(token, retrofit);
                }
            }
            api = retrofit.create(ReportApi.class);
        }
    }

    void report(Context context, PurchaseInfo purchaseInfo) {

        ContextUtils.init(context);

        JSONObject obj = new JSONObject();
        try {
            obj.put("orderId", purchaseInfo.orderId);
            obj.put("productId", purchaseInfo.productId);
            obj.put("price", purchaseInfo.price);
            obj.put("productNum", purchaseInfo.productNum);
            obj.put("currency", purchaseInfo.currency);
            // The server uses different field names from PurchaseInfo: ifBuyOut carries
            // oneTimePurchase, and token carries the MD5 hash of the order id.
            obj.put("ifBuyOut", purchaseInfo.oneTimePurchase);
            obj.put("purchaseTime", purchaseInfo.purchaseTime);
            obj.put("purchaseToken", purchaseInfo.purchaseToken);
            obj.put("token", purchaseInfo.orderIdHash);
            obj.put("revenue", purchaseInfo.revenue);
            obj.put("quantity", purchaseInfo.quantity);

            // The optional ids are added only when they are non-empty.
            if (!TextUtils.isEmpty(purchaseInfo.idfa)) {
                obj.put("idfa", purchaseInfo.idfa);
            }
            if (!TextUtils.isEmpty(purchaseInfo.firebaseId)) {
                obj.put("firebaseid", purchaseInfo.firebaseId);
            }
            if (!TextUtils.isEmpty(purchaseInfo.afid)) {
                obj.put("afid", purchaseInfo.afid);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String bodyStr = obj.toString();
        if (BillingManager.getInstance().debugEnabled)
            Log.e("SendService", "bodyStr = " + bodyStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), bodyStr);
        api.postBillingReport(body).enqueue(new ReportCallback(this));
    }

    public interface ReportApi {
        /**
         * ifWise=true is part of the fixed path, so every report carries it. The path is resolved
         * against the current base URL.
         */
        @POST("billing/inAppBillingVerify/android/report?ifWise=true")
        Call<ResponseBody> postBillingReport(@Body RequestBody body);
    }

}
