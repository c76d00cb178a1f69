package app.billing;

import android.util.Log;

import okhttp3.ResponseBody;

import app.text.TextBuilder;

import s.d;
import s.f_2;
import s.z;

/**
 * Only logs the outcome of a report upload; nothing is retried. The ReportService argument is not
 * kept.
 */
public class ReportCallback implements f_2<ResponseBody> {
    public ReportCallback(ReportService reportService) {
    }

    @Override
    public void b(d<ResponseBody> call, z<ResponseBody> response) {
        if (response != null) {
           try {
               Log.e("SendService", "body " + response.b.string());
           } catch (Exception e) {
               e.printStackTrace();
           }
            Log.e("SendService", TextBuilder.of("response ").append(response.toString()).toString());
        }
    }

    @Override
    public void a(d<ResponseBody> call, Throwable t) {
        Log.e("SendService", TextBuilder.of("onFailure ").append(t.toString()).toString());
    }
}
