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
        // Only the type and non-nullness of other are checked. No field of either object is
        // compared.
        Objects.requireNonNull((NetworkResult) other);
        if (!Intrinsics.areEqual((Object) null, (Object) null)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) null, (Object) null)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // This always throws NullPointerException, so never use instances as hash keys.
        throw null;
    }

    public String toString() {
        return "NetWorkResult(code=0, data=null, msg=null)";
    }
}
