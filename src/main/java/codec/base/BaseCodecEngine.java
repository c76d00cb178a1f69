/*
 * Abstract observable base. Its constructor needs a non-null Context and reads the application
 * context, but keeps no reference to it.
 */
package codec.base;

import android.content.Context;

import e.n.b.a.observable.ObservableHolder;

public abstract class BaseCodecEngine extends ObservableHolder {

    public BaseCodecEngine(Context context) {
        context = context.getApplicationContext();
    }
}
