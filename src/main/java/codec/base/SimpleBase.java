/*
 * Abstract base whose constructor only dereferences the Context, so a null Context throws.
 */
package codec.base;

import android.content.Context;

public abstract class SimpleBase {

    public SimpleBase(Context context) {
        context = context.getApplicationContext();
    }
}
