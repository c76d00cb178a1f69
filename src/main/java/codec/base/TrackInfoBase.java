/*
 * Abstract base whose constructor dereferences the Context and builds a TrackInfo with argument 1,
 * and stores nothing.
 */
package codec.base;

import android.content.Context;

import com.cydelor.codecsdk.base.bean.TrackInfo;

public abstract class TrackInfoBase {

    public TrackInfoBase(Context context) {
        context = context.getApplicationContext();
        new TrackInfo(1);
    }
}
