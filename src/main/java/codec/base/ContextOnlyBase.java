/*
 * Abstract base whose constructor takes a Context and ignores it.
 */
package codec.base;

import android.content.Context;

public abstract class ContextOnlyBase {

    public ContextOnlyBase(Context context) {

    }
}
