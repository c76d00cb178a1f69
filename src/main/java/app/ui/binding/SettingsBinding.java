package app.ui.binding;

import alledor.generator.aigc.base.view.InterceptSeekBar;
import alledor.generator.aigc.base.view.KeyboardEditText;
import alledor.generator.aigc.page.dialog.TitleSchema;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.kyleduo.switchbutton.SwitchButton;

/**
 * View binding for the settings layout. Each view is a final field, so callers reach it without
 * another lookup.
 */
public final class SettingsBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout contentLayout;
    public final KeyboardEditText editText;
    public final FrameLayout frameLayout;
    public final ImageView imageView;
    public final View divider;
    public final SwitchButton switchButton;
    public final RecyclerView listOne;
    public final RecyclerView listTwo;
    public final SeekBar seekBar;
    public final InterceptSeekBar interceptSeekBar;
    public final TitleSchema titleOne;
    public final TitleSchema titleTwo;
    public final TitleSchema titleThree;
    public final TitleSchema titleFour;
    public final TitleSchema titleFive;
    public final TitleSchema titleSix;
    public final TextView labelOne;
    public final TextView labelTwo;
    public final TextView labelThree;
    public final TextView labelFour;
    public final View footerDivider;

    /**
     * Parameters are positional and many share a type: six TitleSchema, four TextView, two
     * RecyclerView, two KeyboardEditText. A swapped argument still compiles but binds the wrong
     * view, so keep every caller in step with this exact order.
     */
    public SettingsBinding(ConstraintLayout rootView, ConstraintLayout headerLayout, ConstraintLayout footerLayout,
                            ConstraintLayout contentLayout, KeyboardEditText editText, KeyboardEditText secondEditText,
                            FrameLayout frameLayout, ImageView imageView, LinearLayoutCompat optionsLayout, LinearLayoutCompat optionsLayoutTwo,
                            View divider, SwitchButton switchButton, RecyclerView listOne, RecyclerView listTwo,
                            SeekBar seekBar, InterceptSeekBar interceptSeekBar,
                            TitleSchema titleOne, TitleSchema titleTwo, TitleSchema titleThree,
                            TitleSchema titleFour, TitleSchema titleFive, TitleSchema titleSix, TitleSchema schema,
                            TextView labelOne, TextView labelTwo, TextView labelThree, TextView labelFour,
                            View footerDivider) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.editText = editText;
        this.frameLayout = frameLayout;
        this.imageView = imageView;
        this.divider = divider;
        this.switchButton = switchButton;
        this.listOne = listOne;
        this.listTwo = listTwo;
        this.seekBar = seekBar;
        this.interceptSeekBar = interceptSeekBar;
        this.titleOne = titleOne;
        this.titleTwo = titleTwo;
        this.titleThree = titleThree;
        this.titleFour = titleFour;
        this.titleFive = titleFive;
        this.titleSix = titleSix;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.footerDivider = footerDivider;
    }

    @Override
    public View getRoot() {
        // Returns the outer ConstraintLayout, not contentLayout.
        return rootView;
    }
}
