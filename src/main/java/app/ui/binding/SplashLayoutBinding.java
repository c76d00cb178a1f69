/*
 * Abstract data-binding base for the splash layout that passes only the component, root and field
 * count to ViewDataBinding; its SurfaceView argument is kept in no field.
 */
package app.ui.binding;

import android.view.SurfaceView;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SplashLayoutBinding extends ViewDataBinding {
    public SplashLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 SurfaceView splashSurfaceView) {
        super(_bindingComponent, _root, _localFieldCount);

    }

}
