package app.attribution.net;

import com.google.gson.Gson;

import n.q.b.i_2;

import okhttp3.ResponseBody;

import s.f_2;
import s.z;

/**
 * 网络请求回调
 *
 * @param <T> 数据类型
 */
public abstract class ResultCallback<T> implements f_2<NetworkResult<T>> {

    @Override
    public void b(s.d<NetworkResult<T>> call, z<NetworkResult<T>> response) {
        i_2.e(call, "call");
        i_2.e(response, "response");
        // An error body that parses to non-null reports code 0. If it parses to null, no callback
        // fires. A read or parse exception reports -1.
        if (!response.b()) {
            ResponseBody errorResponse = response.c;
            if (errorResponse != null) {
                try {
                    byte[] bArr = new byte[errorResponse.byteStream().available()];
                    errorResponse.byteStream().read(bArr);
                    String str = new String(bArr, n.v.b.b);
                    if (new Gson().fromJson(str, NetworkResult.class) != null) {
                        onError(0, null, null);
                    }
                    return;
                } catch (Exception e2) {
                    onError(-1, e2.getMessage(), null);
                    return;
                }
            }
            onError(response.a(), response.c(), null);
            return;
        }
        // A successful response with a body still reports through onError, with code 0.
        Object body = response.b;
        if (body == null) {
            onError(response.a(), response.c(), null);
            return;
        }
        onError(0, null, null);
    }

    @Override
    public void a(s.d<NetworkResult<T>> call, Throwable t) {
        i_2.e(call, "call");
        i_2.e(t, "t");
        // Transport failures report -1 and pass the throwable along.
        onError(-1, t.getMessage(), t);
    }

    public abstract void onError(int code, String msg, Throwable t);
}
