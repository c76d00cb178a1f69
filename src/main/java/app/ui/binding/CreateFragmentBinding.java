package app.ui.binding;

import alledor.generator.aigc.base.view.KeyboardEditText;
import alledor.generator.aigc.base.view.TagLayout;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds direct references to the create screen's views. Only the views stored below can be reached
 * afterwards; getRoot returns rootView.
 */
public final class CreateFragmentBinding implements i.f0.a {
    public final ConstraintLayout rootView;

    public final TextView anotherStyleText;

    public final ConstraintLayout topLayout;

    public final ConstraintLayout contentLayout;

    public final Group commonWordsGroup;

    public final ImageView createBackImage;

    public final ImageView createPreviewShareImage;

    public final KeyboardEditText createEditText;

    public final RecyclerView createItemRv;

    public final TextView createItemSizeText;

    public final FrameLayout createPreviewFrameLayout;

    public final NestedScrollView nestedScrollView;

    public final SeekBar promptLevelSeekBar;

    public final LinearLayoutCompat commonRowFirst;

    public final TextView promptLevelsText;

    public final LinearLayoutCompat commonRowSecond;

    public final RecyclerView promptPrefixesRv;

    public final RecyclerView promptSuffixesRv;

    public final RecyclerView promptSubjectsRv;

    public final TagLayout promptTypesTagLayout;

    public final TextView commonWordsExpandText;

    public final TextView commonWordsText;

    public final TextView promptPrefixesText;

    public final TextView promptSubjectsTips;

    public final TextView promptSuffixesTips;

    public final TextView promptTypesText;

    public final TextView negativePromptsText;

    public final TextView negativePromptsTips;

    public final TextView promptPrefixesTips;

    public final TextView promptSuffixesText;

    public final TextView promptTypesTips;

    public final Group promptTypesGroup;

    public final ConstraintLayout promptLevelsLayoutContainer;

    /**
     * All arguments are positional and many share a type: six ConstraintLayouts, two Groups, three
     * ImageViews, two LinearLayoutCompats, four RecyclerViews and eighteen TextViews. Swapping two
     * of the same type compiles but binds the wrong view, so keep the order in step with the
     * caller.
     */
    public CreateFragmentBinding(
            ConstraintLayout rootView,
            ConstraintLayout fragmentBottomLayout,
            ConstraintLayout fragmentBottomLayout2,
            ConstraintLayout fragmentBottomLayout3,
            ConstraintLayout fragmentBottomLayout4,
            Group commonWordsGroup,
            KeyboardEditText createEditText,
            FrameLayout createPreviewFrameLayout,
            ImageView createPreviewSaveImage,
            ImageView createPreviewShareImage,
            ImageView createPreviewVideoPlayImage,
            ConstraintLayout fragmentBottomLayout5,
            LinearLayoutCompat commonRowFirst,
            LinearLayoutCompat commonRowSecond,
            RecyclerView createItemRv,
            RecyclerView promptPrefixesRv,
            RecyclerView promptSuffixesRv,
            RecyclerView promptSubjectsRv,
            NestedScrollView nestedScrollView,
            SeekBar promptLevelSeekBar,
            TagLayout promptTypesTagLayout,
            TextView anotherStyleText,
            TextView commonWordsExpandText,
            TextView commonWordsText,
            TextView createItemRvTips,
            TextView createItemSizeText,
            TextView negativePromptsText,
            TextView negativePromptsTips,
            TextView positivePromptsText,
            TextView positivePromptsTips,
            TextView promptLevelsText,
            TextView promptPrefixesText,
            TextView promptPrefixesTips,
            TextView promptSubjectsText,
            TextView promptSubjectsTips,
            TextView promptSuffixesText,
            TextView promptSuffixesTips,
            TextView promptTypesText,
            TextView promptTypesTips,
            Group promptTypesGroup) {
        this.rootView = rootView;
        // The second bottom layout is exposed as topLayout and the fourth as contentLayout.
        this.topLayout = fragmentBottomLayout2;
        this.contentLayout = fragmentBottomLayout4;
        // commonWordsGroup is the sixth argument and promptTypesGroup the last. Both are Group, so
        // swapping them compiles.
        this.commonWordsGroup = commonWordsGroup;
        this.createEditText = createEditText;
        this.createPreviewFrameLayout = createPreviewFrameLayout;
        // createBackImage holds the view passed as createPreviewSaveImage.
        this.createBackImage = createPreviewSaveImage;
        this.createPreviewShareImage = createPreviewShareImage;
        // The fifth bottom layout is exposed as promptLevelsLayoutContainer.
        this.promptLevelsLayoutContainer = fragmentBottomLayout5;
        this.commonRowFirst = commonRowFirst;
        this.commonRowSecond = commonRowSecond;
        this.createItemRv = createItemRv;
        this.promptPrefixesRv = promptPrefixesRv;
        this.promptSuffixesRv = promptSuffixesRv;
        this.promptSubjectsRv = promptSubjectsRv;
        this.nestedScrollView = nestedScrollView;
        this.promptLevelSeekBar = promptLevelSeekBar;
        this.promptTypesTagLayout = promptTypesTagLayout;
        this.anotherStyleText = anotherStyleText;
        this.commonWordsExpandText = commonWordsExpandText;
        this.commonWordsText = commonWordsText;
        this.createItemSizeText = createItemSizeText;
        this.negativePromptsText = negativePromptsText;
        this.negativePromptsTips = negativePromptsTips;
        this.promptLevelsText = promptLevelsText;
        this.promptPrefixesText = promptPrefixesText;
        this.promptPrefixesTips = promptPrefixesTips;
        this.promptSubjectsTips = promptSubjectsTips;
        this.promptSuffixesText = promptSuffixesText;
        this.promptSuffixesTips = promptSuffixesTips;
        this.promptTypesText = promptTypesText;
        this.promptTypesTips = promptTypesTips;
        this.promptTypesGroup = promptTypesGroup;
    }

    /**
     * Returns the ConstraintLayout given as the first constructor argument.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
