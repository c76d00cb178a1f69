/*
 * Abstract observable base whose constructor dereferences the Context and builds a TrackInfo with
 * argument 2, and keeps neither.
 */
package codec.base;

import android.content.Context;

import com.cydelor.codecsdk.base.bean.TrackInfo;

import e.n.b.a.observable.ObservableHolder;

public abstract class SecondTrackBase extends ObservableHolder {

    public SecondTrackBase(Context context) {
        context = context.getApplicationContext();
        new TrackInfo(2);
    }
}
