/*
 * Retrofit callback base that turns every response or failure into exactly one of two abstract
 * calls. A good result goes to onSuccess with the unwrapped data. Anything else goes to onError
 * with a code, a message and, for transport failures only, the throwable. Subclasses implement
 * just those two calls.
 */
package app.attribution.net;

import com.google.gson.Gson;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 网络请求回调
 *
 * @param <T> 数据类型
 */
public abstract class ResultCallback<T> implements Callback<NetworkResult<T>> {

    @Override
    public void onResponse(Call<NetworkResult<T>> call, Response<NetworkResult<T>> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        // An error body that parses to non-null reports code 0. If it parses to null, the HTTP
        // status is reported. A read or parse exception reports -1.
        if (!response.isSuccessful()) {
            ResponseBody errorResponse = response.errorBody();
            if (errorResponse != null) {
                try {
                    // The buffer is sized from available() and filled with one read. The bytes are
                    // then decoded as UTF-8 and parsed by Gson only to test for null.
                    byte[] bArr = new byte[errorResponse.byteStream().available()];
                    errorResponse.byteStream().read(bArr);
                    String str = new String(bArr, Charsets.UTF_8);
                    if (new Gson().fromJson(str, NetworkResult.class) != null) {
                        onError(0, null, null);
                    } else {
                        onError(response.code(), response.message(), null);
                    }
                    return;
                } catch (Exception e2) {
                    onError(-1, e2.getMessage(), null);
                    return;
                }
            }
            // Reached only when there is no error body at all.
            onError(response.code(), response.message(), null);
            return;
        }
        // A successful response with a body hands its data to onSuccess.
        NetworkResult<T> body = response.body();
        // Retrofit returns a null body for responses such as HTTP 204. That case is reported
        // through onError with the real status code.
        if (body == null) {
            onError(response.code(), response.message(), null);
            return;
        }
        // body.data may itself be null, and it is passed on unchanged.
        onSuccess(body.data);
    }

    @Override
    public void onFailure(Call<NetworkResult<T>> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        // A failure with no HTTP response uses code -1, the same code as an error body that fails
        // to read or parse.
        onError(-1, t.getMessage(), t);
    }

    public abstract void onError(int code, String msg, Throwable t);

    public abstract void onSuccess(T data);
}
