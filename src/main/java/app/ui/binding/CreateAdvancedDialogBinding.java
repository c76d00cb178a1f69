/*
 * Holds the views of the advanced options dialog as final fields so dialog code reaches them
 * without lookups. These include the prompt and seed fields, two sliders, switches, two lists and
 * six section titles. The constructor copies the views it receives with no lookup or null check.
 * Several views end up in two fields, one with a generic name and one named after its id, and
 * getRoot returns rootView.
 */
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
 * View binding for the create_advanced_dialog layout. Each view is a final field, so callers reach it without
 * another lookup.
 */
public final class CreateAdvancedDialogBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * Takes the clQualityPrompt argument, not headerLayout or clAdvancedTitle.
     */
    public final ConstraintLayout contentLayout;
    /**
     * Holds the etNegative argument; etSeed keeps its own name.
     */
    public final KeyboardEditText editText;
    public final KeyboardEditText etSeed;
    /**
     * Several pairs of fields point at the same view: frameLayout and flControlNet, imageView and
     * ivClose, divider and placeholder, switchButton and qualitySwitch, labelTwo and
     * tvControlNetToggle, labelThree and tvNegativeHistory, and footerDivider and
     * viewTopNotchTool. A listener or visibility change set through one name shows through the
     * other.
     */
    public final FrameLayout frameLayout;
    public final ImageView imageView;
    public final View divider;
    public final SwitchButton switchButton;
    /**
     * listOne holds rvControlNet and listTwo holds rvSamplingMethod.
     */
    public final RecyclerView listOne;
    public final RecyclerView listTwo;
    /**
     * seekBar holds seekbarCfg, and interceptSeekBar holds seekbarSamplingSteps, which is of the
     * InterceptSeekBar subclass.
     */
    public final SeekBar seekBar;
    public final InterceptSeekBar interceptSeekBar;
    public final TitleSchema titleOne;
    public final TitleSchema titleTwo;
    public final TitleSchema titleThree;
    public final TitleSchema titleFour;
    public final TitleSchema titleFive;
    public final TitleSchema titleSix;
    /**
     * labelOne holds tvCfgSize and labelFour holds tvSamplingStepsSize; labelTwo and labelThree
     * share their views with tvControlNetToggle and tvNegativeHistory.
     */
    public final TextView labelOne;
    public final TextView labelTwo;
    public final TextView labelThree;
    public final TextView labelFour;
    public final View footerDivider;

    /**
     * These are id-named second handles to views already stored under generic names above; for
     * example, flControlNet is the same object as frameLayout.
     */
    public final FrameLayout flControlNet;
    public final ImageView ivClose;
    public final View placeholder;
    public final SwitchButton qualitySwitch;
    public final TextView tvControlNetToggle;
    public final TextView tvNegativeHistory;
    public final View viewTopNotchTool;

    /**
     * Arguments in the order of create_advanced_dialog's ids (alphabetical), after the root given
     * twice. The title schemas are stored by section: titleOne control net, titleTwo CFG scale,
     * titleThree negative prompt, titleFour quality prompt, titleFive sampling method, titleSix
     * sampling steps.
     */
    public CreateAdvancedDialogBinding(ConstraintLayout rootView, ConstraintLayout headerLayout, ConstraintLayout clAdvancedTitle,
                            ConstraintLayout clQualityPrompt, KeyboardEditText etNegative, KeyboardEditText etSeed,
                            FrameLayout flControlNet, ImageView ivClose, LinearLayoutCompat llCfgRange, LinearLayoutCompat llSamplingStepsRange,
                            View placeholder, SwitchButton qualitySwitch, RecyclerView rvControlNet, RecyclerView rvSamplingMethod,
                            SeekBar seekbarCfg, InterceptSeekBar seekbarSamplingSteps,
                            TitleSchema tsCfgScale, TitleSchema tsControlnet, TitleSchema tsNegativePrompt,
                            TitleSchema tsQualityPrompt, TitleSchema tsSamplingMethod, TitleSchema tsSamplingSteps, TitleSchema tsSeed,
                            TextView tvCfgSize, TextView tvControlNetToggle, TextView tvNegativeHistory, TextView tvSamplingStepsSize,
                            View viewTopNotchTool) {
        // Each id-named field reuses the argument given to its generic twin. Changing one of these
        // assignments without the other would put the two names on different views.
        this.rootView = rootView;
        this.contentLayout = clQualityPrompt;
        this.editText = etNegative;
        this.etSeed = etSeed;
        this.frameLayout = flControlNet;
        this.flControlNet = flControlNet;
        this.imageView = ivClose;
        this.ivClose = ivClose;
        this.divider = placeholder;
        this.placeholder = placeholder;
        this.switchButton = qualitySwitch;
        this.qualitySwitch = qualitySwitch;
        this.listOne = rvControlNet;
        this.listTwo = rvSamplingMethod;
        this.seekBar = seekbarCfg;
        this.interceptSeekBar = seekbarSamplingSteps;
        this.titleOne = tsControlnet;
        this.titleTwo = tsCfgScale;
        this.titleThree = tsNegativePrompt;
        this.titleFour = tsQualityPrompt;
        this.titleFive = tsSamplingMethod;
        this.titleSix = tsSamplingSteps;
        this.labelOne = tvCfgSize;
        this.labelTwo = tvControlNetToggle;
        this.tvControlNetToggle = tvControlNetToggle;
        this.labelThree = tvNegativeHistory;
        this.tvNegativeHistory = tvNegativeHistory;
        this.labelFour = tvSamplingStepsSize;
        this.footerDivider = viewTopNotchTool;
        this.viewTopNotchTool = viewTopNotchTool;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
