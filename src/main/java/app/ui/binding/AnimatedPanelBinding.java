/*
 * Bundles references to the views of one animated panel so callers reach them as fields instead of
 * through findViewById. The views come in numbered sets: nine icons, nine Lottie animation views,
 * nine labels, nine nested ThreeIconBinding children and seven line indicators. A Group and a
 * second ConstraintLayout sit alongside them. The constructor only copies what it is given, and
 * getRoot returns the outer layout. Nothing here inflates, finds, checks or changes a view, so the
 * caller decides which view fills each slot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

public final class AnimatedPanelBinding implements ViewBinding {
    /**
     * Outer layout of the panel and the only view that getRoot returns.
     */
    public final ConstraintLayout rootView;
    /**
     * Kept apart from rootView, and nothing in this class links the two, so its place in the tree
     * depends on the argument passed in.
     */
    public final ConstraintLayout contentLayout;
    /**
     * A ConstraintLayout Group applies visibility and elevation changes to all the views it
     * references at once; this class does not say which views those are.
     */
    public final Group group;
    /**
     * Slots are numbered One to Nine across icons, animations, labels and extras. There is no
     * array or index, so code that walks the slots must name each field.
     */
    public final ImageView iconOne;
    public final ImageView iconTwo;
    public final ImageView iconThree;
    public final ImageView iconFour;
    public final ImageView iconFive;
    public final ImageView iconSix;
    public final ImageView iconSeven;
    public final ImageView iconEight;
    public final ImageView iconNine;
    /**
     * This class never loads, starts or stops an animation on these views.
     */
    public final LottieAnimationView animOne;
    public final LottieAnimationView animTwo;
    public final LottieAnimationView animThree;
    public final LottieAnimationView animFour;
    public final LottieAnimationView animFive;
    public final LottieAnimationView animSix;
    public final LottieAnimationView animSeven;
    public final LottieAnimationView animEight;
    public final LottieAnimationView animNine;
    /**
     * There are only seven indicators, so slots Eight and Nine have no matching item field.
     */
    public final LineIndicatorBinding itemOne;
    public final LineIndicatorBinding itemTwo;
    public final LineIndicatorBinding itemThree;
    public final LineIndicatorBinding itemFour;
    public final LineIndicatorBinding itemFive;
    public final LineIndicatorBinding itemSix;
    public final LineIndicatorBinding itemSeven;
    public final TextView labelOne;
    public final TextView labelTwo;
    public final TextView labelThree;
    public final TextView labelFour;
    public final TextView labelFive;
    public final TextView labelSix;
    public final TextView labelSeven;
    public final TextView labelEight;
    public final TextView labelNine;
    /**
     * Each exposes one ConstraintLayout through its rootView field.
     */
    public final ThreeIconBinding extraOne;
    public final ThreeIconBinding extraTwo;
    public final ThreeIconBinding extraThree;
    public final ThreeIconBinding extraFour;
    public final ThreeIconBinding extraFive;
    public final ThreeIconBinding extraSix;
    public final ThreeIconBinding extraSeven;
    public final ThreeIconBinding extraEight;
    public final ThreeIconBinding extraNine;

    /**
     * Parameter order differs from field order: extra ConstraintLayout parameters sit between the
     * animations and the line indicators. Long runs of parameters share one type, so swapping two
     * ImageViews or two TextViews still compiles and only shows up as the wrong view reacting at
     * run time.
     */
    public AnimatedPanelBinding(ConstraintLayout rootView, ConstraintLayout contentLayout, ConstraintLayout layoutOne,
                                 ConstraintLayout layoutTwo,
                                 Group group, ImageView iconOne, ImageView iconTwo, ImageView iconThree, ImageView iconFour,
                                 ImageView iconFive, ImageView iconSix, ImageView iconSeven, ImageView iconEight, ImageView iconNine,
                                 LottieAnimationView animOne, LottieAnimationView animTwo, LottieAnimationView animThree,
                                 LottieAnimationView animFour, LottieAnimationView animFive, LottieAnimationView animSix,
                                 LottieAnimationView animSeven, LottieAnimationView animEight, LottieAnimationView animNine,
                                 ConstraintLayout layoutThree, ConstraintLayout layoutFour, ConstraintLayout layoutFive,
                                 ConstraintLayout layoutSix, ConstraintLayout layoutSeven,
                                 LineIndicatorBinding itemOne, LineIndicatorBinding itemTwo, LineIndicatorBinding itemThree,
                                 LineIndicatorBinding itemFour, LineIndicatorBinding itemFive, LineIndicatorBinding itemSix,
                                 LineIndicatorBinding itemSeven, TextView labelOne, TextView labelTwo,
                                 TextView labelThree, TextView labelFour, TextView labelFive, TextView labelSix,
                                 TextView labelSeven, TextView labelEight, TextView labelNine, ThreeIconBinding extraOne,
                                 ThreeIconBinding extraTwo, ThreeIconBinding extraThree, ThreeIconBinding extraFour,
                                 ThreeIconBinding extraFive, ThreeIconBinding extraSix, ThreeIconBinding extraSeven,
                                 ThreeIconBinding extraEight, ThreeIconBinding extraNine) {
        // These are plain reference copies with no null check, so a null argument only surfaces
        // when its field is first used.
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.group = group;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.iconFive = iconFive;
        this.iconSix = iconSix;
        this.iconSeven = iconSeven;
        this.iconEight = iconEight;
        this.iconNine = iconNine;
        this.animOne = animOne;
        this.animTwo = animTwo;
        this.animThree = animThree;
        this.animFour = animFour;
        this.animFive = animFive;
        this.animSix = animSix;
        this.animSeven = animSeven;
        this.animEight = animEight;
        this.animNine = animNine;
        this.itemOne = itemOne;
        this.itemTwo = itemTwo;
        this.itemThree = itemThree;
        this.itemFour = itemFour;
        this.itemFive = itemFive;
        this.itemSix = itemSix;
        this.itemSeven = itemSeven;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.labelSeven = labelSeven;
        this.labelEight = labelEight;
        this.labelNine = labelNine;
        this.extraOne = extraOne;
        this.extraTwo = extraTwo;
        this.extraThree = extraThree;
        this.extraFour = extraFour;
        this.extraFive = extraFive;
        this.extraSix = extraSix;
        this.extraSeven = extraSeven;
        this.extraEight = extraEight;
        this.extraNine = extraNine;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
