/*
 * Holds a logging interceptor, a billing API and a base URL. The single instance is created when
 * ApiClientHolder is first loaded, through the class-holder idiom.
 */
package app.attribution.net;

import kotlin.jvm.internal.DefaultConstructorMarker;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 接口请求方法抽象
 **/
public final class ApiClient {
    public final HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
    public BillingApi billingApi;
    public String baseUrl;

    public ApiClient(DefaultConstructorMarker marker) {
    }

    // 单例模式
    public static final class ApiClientHolder {
        public static final ApiClient instance = new ApiClient(null);
        public static final ApiClientHolder empty = null;
    }
}
