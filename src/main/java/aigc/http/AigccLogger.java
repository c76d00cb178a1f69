/*
 * Sends OkHttp logging-interceptor output to the app's debug log under a fixed tag, through one
 * shared instance.
 */
package aigc.http;

import app.util.Logger;

import okhttp3.logging.HttpLoggingInterceptor;

public final class AigccLogger implements HttpLoggingInterceptor.Logger {
    public static final AigccLogger instance = new AigccLogger();

    @Override
    public final void log(String message) {
        Logger.logDebug(" AIGCCService", message);
    }
}
