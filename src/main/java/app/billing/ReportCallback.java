/*
 * A Retrofit callback for report POSTs that only writes logs: on a response it logs the body text
 * and a response summary, and on failure it logs the exception. The ReportService passed to the
 * constructor is not kept.
 */
package app.billing;

import android.util.Log;

import okhttp3.ResponseBody;

import app.util.TextBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportCallback implements Callback<ResponseBody> {
    public ReportCallback(ReportService reportService) {
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response != null) {
           try {
               // Reads the body text. Any exception thrown here is printed, and the response
               // summary below is still logged.
               Log.e("SendService", "body " + response.body().string());
           } catch (Exception e) {
               e.printStackTrace();
           }
            Log.e("SendService", TextBuilder.of("response ").append(response.toString()).toString());
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Log.e("SendService", TextBuilder.of("onFailure ").append(t.toString()).toString());
    }
}
