/*
 * Rebuilds each outgoing request from its own builder and passes it on down the chain, with one
 * shared instance.
 */
package aigc.http;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class CopyRequestInterceptor implements Interceptor {
    public static final CopyRequestInterceptor instance = new CopyRequestInterceptor();

    @Override
    public final Response intercept(final Interceptor.Chain chain) throws java.io.IOException {
        // newBuilder().build() makes a new Request with the same URL, method, headers and body,
        // and changes no field.
        Request request = chain.request().newBuilder().build();
        Intrinsics.checkNotNullExpressionValue(request, "it.request().newBuilder(\u2026                 .build()");
        return chain.proceed(request);
    }
}
