package aigc.http;

import n.q.b.i_2;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class CopyRequestInterceptor implements Interceptor {
    public static final CopyRequestInterceptor instance = new CopyRequestInterceptor();

    @Override
    public final Response intercept(final Interceptor.Chain chain) {
        // The request is rebuilt through newBuilder with no changes, and the chain proceeds with
        // that rebuilt request.
        Request request = chain.request().newBuilder().build();
        i_2.d(request, "it.request().newBuilder(\u2026                 .build()");
        return chain.proceed(request);
    }
}
