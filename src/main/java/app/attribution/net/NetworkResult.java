package app.attribution.net;

import java.io.Serializable;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

/**
 * 网络请求返回
 */
public final class NetworkResult<T> implements Serializable {
    public int code;
    public T data;
    public String msg;

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NetworkResult)) {
            return false;
        }
        // The code, data and msg fields of both objects are compared.
        NetworkResult<?> result = Objects.requireNonNull((NetworkResult<?>) other);
        if (code != result.code) {
            return false;
        }
        if (!Intrinsics.areEqual(data, result.data)) {
            return false;
        }
        if (!Intrinsics.areEqual(msg, result.msg)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Hash is derived from the same fields that equals compares.
        return Objects.hash(code, data, msg);
    }

    public String toString() {
        return "NetWorkResult(code=0, data=null, msg=null)";
    }
}
