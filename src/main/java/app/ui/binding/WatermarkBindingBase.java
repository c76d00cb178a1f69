/*
 * Abstract data binding base holding the watermark screen's root layout and two icons, with a
 * static inflate helper.
 */
package app.ui.binding;

import alledor.generator.aigc.R;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class WatermarkBindingBase extends ViewDataBinding {

    public static final int idCounter = 0;
    public final ConstraintLayout leftLayout;
    public final ImageView leftIcon;
    public final ImageView rightIcon;

    public WatermarkBindingBase(Object bindingComponent, View root, int localFieldCount, ConstraintLayout leftLayout, ImageView leftIcon, ImageView rightIcon, ConstraintLayout layout) {
        super(bindingComponent, root, localFieldCount);
        this.leftLayout = leftLayout;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
    }

    /**
     * Inflates activity_watermark with no parent, so the root layout params from the XML are not
     * applied. The data binding library chooses which concrete binding comes back.
     */
    public static WatermarkBindingBase inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_watermark, null, false);
    }
}
