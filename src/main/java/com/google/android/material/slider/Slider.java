/*
 * Single-thumb slider built on BaseSlider. The constructors read an initial value from XML.
 * getValue and setValue treat the base class's value list as a one-element list, and
 * pickActiveThumb keeps that lone thumb selected. The listener interfaces bind the base listener
 * types to Slider.
 */
package com.google.android.material.slider;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.google.android.material.R;

public class Slider extends BaseSlider<Slider, Slider.OnChangeListener, Slider.OnSliderTouchListener> {

    /**
     * Listener for changes made to the Slider - notifies when user selects a new value.
     */
    public interface OnChangeListener extends BaseOnChangeListener<Slider> {
        void onValueChange(Slider slider, float value, boolean fromUser);
    }

    public interface OnSliderTouchListener extends BaseOnSliderTouchListener<Slider> {
        void onStartTrackingTouch(Slider slider);

        void onStopTrackingTouch(Slider slider);
    }

    public Slider(Context context) {
        this(context, null);
    }

    /**
     * Falls back to the sliderStyle theme attribute for default styling; the one-argument
     * constructor also ends here.
     */
    public Slider(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.sliderStyle);
    }

    public Slider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only android:value is requested, so the array has a single entry and its value sits at
        // index 0.
        TypedArray array =
                context.obtainStyledAttributes(attrs, new int[]{android.R.attr.value});
        // When the attribute is absent, setValue is skipped, leaving whatever value the base
        // constructor set.
        if (array.hasValue(0)) {
            setValue(array.getFloat(0, 0));
        }
        array.recycle();
    }

    public float getValue() {
        return getValues().get(0);
    }

    public void setValue(float value) {
        setValues(value);
    }

    @Override
    public boolean pickActiveThumb() {
        // Slider only has one thumb so we always pick the value as active thumb.
        if (getActiveThumbIndex() != -1) {
            return true;
        }
        // With no active thumb (index -1), index 0 is chosen; the method returns true in both
        // branches.
        setActiveThumbIndex(0);
        return true;
    }

    @Override
    public void setCustomThumbDrawable(int thumbDrawableResourceId) {
        super.setCustomThumbDrawable(thumbDrawableResourceId);
    }

    @Override
    public void setCustomThumbDrawable(Drawable thumbDrawable) {
        super.setCustomThumbDrawable(thumbDrawable);
    }
}
