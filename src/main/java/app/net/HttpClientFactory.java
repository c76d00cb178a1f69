/*
 * Keeps a shared Retrofit cache keyed by base URL, alongside a common lock object, and builds
 * OkHttp clients.
 */
package app.net;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Retrofit instances shared per base URL, and the OkHttp clients they use.
 */
public class HttpClientFactory {
    public static final Map<String, Retrofit> retrofitCache = new HashMap<>();
    public static final Object lock = new Object();

    public static OkHttpClient createClient(int timeoutSeconds) {
        // One timeout value covers connect, read and write alike; for example, 30 gives each phase
        // up to 30 seconds.
        return new OkHttpClient.Builder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .build();
    }
}
