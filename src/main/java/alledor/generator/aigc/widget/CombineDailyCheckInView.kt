/*
 * Shows a seven-day check-in strip, filling each day's label, check icon, lit background and
 * connector line from an ICSingInStatus. bindCheckInData sets mIsShowDialog, which picks the
 * dialog views or the regular-row views for days 6 and 7. It then calls setCheckInStatueUI, which
 * sets checkInStep to the first unsigned day. playDayAnimation plays that day's Lottie view, and
 * at 60% handleAnimationProgress bolds the label and then either widens the next connector or, for
 * step 7 or dialog step 5, calls advanceStep directly. advanceStep moves checkInStep on and shows
 * the next day without animation, labelled with the reward from getCheckInRewardForStep.
 */
package alledor.generator.aigc.widget

import alledor.generator.aigc.R
import alledor.generator.aigc.bean.ICSingInStatus
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.dialog.CheckInAnimatorListener
import app.dialog.ImageFadeUpdateListener
import app.dialog.ViewAnimationActions
import app.ui.binding.AnimatedPanelBinding
import app.ui.binding.LineIndicatorBinding
import app.ui.binding.ThreeIconBinding
import app.util.WorkThreadPool
import com.airbnb.lottie.LottieAnimationView

/**
 * Takes attrs so it can be declared in XML and passes 0 as defStyleAttr; init adds the inflated
 * check-in layout to it as a child.
 */
class CombineDailyCheckInView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {

    // View binding object for the layout_daily_check_in.xml layout
    private val binding: AnimatedPanelBinding
    
    // Selects which day 6/7 views are used: the dialog variant when true, the regular row when false
    var mIsShowDialog = true

    companion object {
        const val INITIAL_STATE = 0
    }
    /**
     * Target width in pixels of a connector line once the day before it is signed. setPressLineUI
     * sets this width directly, and handleAnimationProgress animates from 0 up to it.
     */
    private val linePressWidth: Int = context.resources.getDimensionPixelSize(R.dimen.dp_25)
    /**
     * Number of entries in the last status passed to setCheckInStatueUI, or 0 when that list is
     * null; checkInStep is derived from it.
     */
    private var signedDayCount: Int = 0
    /**
     * Is 1-based. setCheckInStatueUI sets it to signedDayCount + 1 and advanceStep raises it by
     * one. Values outside 1..7 make playDayAnimation match no branch, so nothing happens.
     */
    private var checkInStep = 1 // Represents the current step in the check-in process
    /**
     * Gates the 60% work in handleAnimationProgress. It starts true and only that listener changes
     * it, to false, so in the code here that work runs at most once per view instance.
     */
    private var animationPending = true

    /**
     * Inflates with attachToRoot false and then adds the root through addView. The MATCH_PARENT
     * width and WRAP_CONTENT height given here therefore replace the layout params that came from
     * the XML.
     */
    init {
        // Inflate the layout using view binding
        val inflatedLayout = LayoutInflater.from(context).inflate(R.layout.layout_daily_check_in, this, false)
        // Throws NullPointerException naming the id if any expected view is missing from
        // layout_daily_check_in, so construction fails before the view is added.
        binding = bindPanelViews(inflatedLayout)
        val threadFactory = WorkThreadPool.threadFactory
        // Add the inflated layout to this view
        this.addView(binding.rootView, LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        ))
    }

    /**
     * Marks a connector segment as reached by setting its width to linePressWidth. The cast only
     * succeeds when the line's params are ConstraintLayout params, meaning its parent is a
     * ConstraintLayout; otherwise it throws ClassCastException.
     */
    private fun setPressLineUI(bgLine: ImageView) {
        val layoutParams = bgLine.layoutParams as LayoutParams
        layoutParams.width = linePressWidth
        // Reassigning layoutParams is what requests a new layout; changing the width field alone
        // would not be applied on screen.
        bgLine.layoutParams = layoutParams
    }

    /**
     * Builds the binding by hand. Each id is looked up under rootView, and a missing view throws
     * NullPointerException with the resource name. Arguments are positional, so their order must
     * match AnimatedPanelBinding's constructor. Connector includes are wrapped with
     * LineIndicatorBinding.bind and day-icon includes with ThreeIconBinding.bind.
     */
    private fun bindPanelViews(rootView: View): AnimatedPanelBinding {
        // rootView must be a ConstraintLayout, or this cast throws ClassCastException before any
        // lookup runs.
        return AnimatedPanelBinding(
            rootView as ConstraintLayout,

            rootView.findViewById(R.id.cl_line_2_contain_view)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.cl_line_2_contain_view)}"),

            rootView.findViewById(R.id.cl_uncheck_in_day_1)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.cl_uncheck_in_day_1)}"),

            rootView.findViewById(R.id.cl_uncheck_in_day_2_6)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.cl_uncheck_in_day_2_6)}"),

            rootView.findViewById(R.id.group_line_1)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.group_line_1)}"),

            rootView.findViewById(R.id.iv_check_in_complete_1)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.iv_check_in_complete_1)}"),

            rootView.findViewById(R.id.iv_check_in_complete_2)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.iv_check_in_complete_2)}"),

            rootView.findViewById(R.id.iv_check_in_complete_2_6)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.iv_check_in_complete_2_6)}"),

            rootView.findViewById(R.id.iv_check_in_complete_2_7)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.iv_check_in_complete_2_7)}"),

            rootView.findViewById(R.id.iv_check_in_complete_3)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.iv_check_in_complete_3)}"),

            rootView.findViewById(R.id.iv_check_in_complete_4)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.iv_check_in_complete_4)}"),

            rootView.findViewById(R.id.iv_check_in_complete_5)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.iv_check_in_complete_5)}"),

            rootView.findViewById(R.id.iv_check_in_complete_6)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.iv_check_in_complete_6)}"),

            rootView.findViewById(R.id.iv_check_in_complete_7)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.iv_check_in_complete_7)}"),

            rootView.findViewById(R.id.l_check_in_day_1)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.l_check_in_day_1)}"),

            rootView.findViewById(R.id.l_check_in_day_2)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.l_check_in_day_2)}"),

            rootView.findViewById(R.id.l_check_in_day_2_6)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.l_check_in_day_2_6)}"),
                
            rootView.findViewById(R.id.l_check_in_day_2_7)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.l_check_in_day_2_7)}"),

            rootView.findViewById(R.id.l_check_in_day_3)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.l_check_in_day_3)}"),

            rootView.findViewById(R.id.l_check_in_day_4)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.l_check_in_day_4)}"),

            rootView.findViewById(R.id.l_check_in_day_5)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.l_check_in_day_5)}"),

            rootView.findViewById(R.id.l_check_in_day_6)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.l_check_in_day_6)}"),

            rootView.findViewById(R.id.l_check_in_day_7)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.l_check_in_day_7)}"),

            rootView.findViewById(R.id.layout_check_in_day_2)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.layout_check_in_day_2)}"),

            rootView.findViewById(R.id.layout_check_in_day_3)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.layout_check_in_day_3)}"),

            rootView.findViewById(R.id.layout_check_in_day_4)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.layout_check_in_day_4)}"),

            rootView.findViewById(R.id.layout_check_in_day_5)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.layout_check_in_day_5)}"),

            rootView.findViewById(R.id.layout_check_in_day_6)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.layout_check_in_day_6)}"),

            LineIndicatorBinding.bind(rootView.findViewById(R.id.line_1_to_2)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.line_1_to_2)}")),

            LineIndicatorBinding.bind(rootView.findViewById(R.id.line_2_6_to_7)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.line_2_6_to_7)}")),

            LineIndicatorBinding.bind(rootView.findViewById(R.id.line_2_to_3)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.line_2_to_3)}")),

            LineIndicatorBinding.bind(rootView.findViewById(R.id.line_3_to_4)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.line_3_to_4)}")),

            LineIndicatorBinding.bind(rootView.findViewById(R.id.line_4_to_5)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.line_4_to_5)}")),

            LineIndicatorBinding.bind(rootView.findViewById(R.id.line_5_to_6)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.line_5_to_6)}")),

            LineIndicatorBinding.bind(rootView.findViewById(R.id.line_6_to_7)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.line_6_to_7)}")),

            rootView.findViewById(R.id.tv_date_1)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.tv_date_1)}"),

            rootView.findViewById(R.id.tv_date_2)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.tv_date_2)}"),

            rootView.findViewById(R.id.tv_date_2_6)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.tv_date_2_6)}"),

            rootView.findViewById(R.id.tv_date_2_7)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.tv_date_2_7)}"),

            rootView.findViewById(R.id.tv_date_3)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.tv_date_3)}"),

            rootView.findViewById(R.id.tv_date_4)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.tv_date_4)}"),

            rootView.findViewById(R.id.tv_date_5)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.tv_date_5)}"),

            rootView.findViewById(R.id.tv_date_6)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.tv_date_6)}"),

            rootView.findViewById(R.id.tv_date_7)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.tv_date_7)}"),

            ThreeIconBinding.bind(rootView.findViewById(R.id.v_uncheck_in_day_1)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.v_uncheck_in_day_1)}")),

            ThreeIconBinding.bind(rootView.findViewById(R.id.v_uncheck_in_day_2)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.v_uncheck_in_day_2)}")),

            ThreeIconBinding.bind(rootView.findViewById(R.id.v_uncheck_in_day_2_6)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.v_uncheck_in_day_2_6)}")),

            ThreeIconBinding.bind(rootView.findViewById(R.id.v_uncheck_in_day_2_7)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.v_uncheck_in_day_2_7)}")),

            ThreeIconBinding.bind(rootView.findViewById(R.id.v_uncheck_in_day_3)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.v_uncheck_in_day_3)}")),

            ThreeIconBinding.bind(rootView.findViewById(R.id.v_uncheck_in_day_4)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.v_uncheck_in_day_4)}")),

            ThreeIconBinding.bind(rootView.findViewById(R.id.v_uncheck_in_day_5)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.v_uncheck_in_day_5)}")),

            ThreeIconBinding.bind(rootView.findViewById(R.id.v_uncheck_in_day_6)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.v_uncheck_in_day_6)}")),

            ThreeIconBinding.bind(rootView.findViewById(R.id.v_uncheck_in_day_7)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.v_uncheck_in_day_7)}")),

        )
    }

    /**
     * Marks a day label as done by setting its selected state and a bold style. Because the
     * typeface argument is null, setTypeface uses the default family in bold, replacing any custom
     * font on the label.
     */
    private fun setTxtStyleUI(labelOne: TextView) {
        labelOne.isSelected = true
        labelOne.setTypeface(null, Typeface.BOLD)
    }

    /**
     * Runs the transition for the day at checkInStep with that day's background, Lottie view,
     * outgoing connector and label; spCredits is the reward written on the label. With
     * playAnimation false, no Lottie plays and the background fades in instead. Steps 6 and 7
     * choose the dialog or regular views by mIsShowDialog.
     */
    fun playDayAnimation(playAnimation: Boolean, spCredits : Int) {
        when (checkInStep) {
            1 -> {
                // Every branch looks up iv_bg_pre and iv_line_pre with !!, so a missing view
                // throws NullPointerException.
                val bgFrom = binding.extraOne.rootView.findViewById<ImageView>(R.id.iv_bg_pre)!!
                val dayAnimator = binding.animOne
                val bgLine = binding.itemOne.root.findViewById<ImageView>(R.id.iv_line_pre)!!
                val labelAnim = binding.labelOne
                animateDay(playAnimation, bgFrom, dayAnimator, bgLine, labelAnim,spCredits)
            }
            // The view names do not follow day order. Day 2 uses itemThree's line, day 3 uses the
            // Five views with itemFour, day 4 the Six views with itemFive, and day 5 the Seven
            // views with itemSix.
            2 -> {
                val bgFrom = binding.extraTwo.rootView.findViewById<ImageView>(R.id.iv_bg_pre)!!
                val dayAnimator = binding.animTwo
                val bgLine = binding.itemThree.root.findViewById<ImageView>(R.id.iv_line_pre)!!
                val labelAnim = binding.labelTwo
                animateDay(playAnimation, bgFrom, dayAnimator, bgLine, labelAnim,spCredits)
            }
            3 -> {
                val bgFrom = binding.extraFive.rootView.findViewById<ImageView>(R.id.iv_bg_pre)!!
                val dayAnimator = binding.animFive
                val bgLine = binding.itemFour.root.findViewById<ImageView>(R.id.iv_line_pre)!!
                val labelAnim = binding.labelFive
                animateDay(playAnimation, bgFrom, dayAnimator, bgLine, labelAnim,spCredits)
            }
            4 -> {
                val bgFrom = binding.extraSix.rootView.findViewById<ImageView>(R.id.iv_bg_pre)!!
                val dayAnimator = binding.animSix
                val bgLine = binding.itemFive.root.findViewById<ImageView>(R.id.iv_line_pre)!!
                val labelAnim = binding.labelSix
                animateDay(playAnimation, bgFrom, dayAnimator, bgLine, labelAnim,spCredits)
            }
            5 -> {
                val bgFrom = binding.extraSeven.rootView.findViewById<ImageView>(R.id.iv_bg_pre)!!
                val dayAnimator = binding.animSeven
                val bgLine = binding.itemSix.root.findViewById<ImageView>(R.id.iv_line_pre)!!
                val labelAnim = binding.labelSeven
                animateDay(playAnimation, bgFrom, dayAnimator, bgLine, labelAnim,spCredits)
            }
            // Day 6 uses the Three views with itemTwo in dialog mode and the Eight views with
            // itemSeven otherwise, matching what setCheckInStatueUI fills for day 6.
            6 -> {
                if(mIsShowDialog){
                    val bgFrom = binding.extraThree.rootView.findViewById<ImageView>(R.id.iv_bg_pre)!!
                    val dayAnimator = binding.animThree
                    val bgLine = binding.itemTwo.root.findViewById<ImageView>(R.id.iv_line_pre)!!
                    val labelAnim = binding.labelThree
                    animateDay(playAnimation, bgFrom, dayAnimator, bgLine, labelAnim,spCredits)
                }else{
                    val bgFrom = binding.extraEight.rootView.findViewById<ImageView>(R.id.iv_bg_pre)!!
                    val dayAnimator = binding.animEight
                    val bgLine = binding.itemSeven.root.findViewById<ImageView>(R.id.iv_line_pre)!!
                    val labelAnim = binding.labelEight
                    animateDay(playAnimation, bgFrom, dayAnimator, bgLine, labelAnim,spCredits)
                }
            }
            // Day 7 is last and has no outgoing connector, so a new detached ImageView stands in
            // as bgLine. handleAnimationProgress advances directly at step 7, so no width
            // animation reaches it.
            7 -> {
                if(mIsShowDialog){
                    val bgFrom = binding.extraFour.rootView.findViewById<ImageView>(R.id.iv_bg_pre)!!
                    val dayAnimator = binding.animFour
                    val bgLine = ImageView(context)
                    val labelAnim = binding.labelFour
                    animateDay(playAnimation, bgFrom, dayAnimator, bgLine, labelAnim,spCredits)
                }else{
                    val bgFrom = binding.extraNine.rootView.findViewById<ImageView>(R.id.iv_bg_pre)!!
                    val dayAnimator = binding.animNine
                    val bgLine = ImageView(context)
                    val labelAnim = binding.labelNine
                    animateDay(playAnimation, bgFrom, dayAnimator, bgLine, labelAnim,spCredits)
                }
            }
        }
    }


    /**
     * Moves to the next day and shows it without the Lottie animation, using the reward for the
     * new step; past step 7 it only increments. For example, after dialog step 5 it goes to 6,
     * fades in day 6's background and labels it +15.
     */
    fun advanceStep() {
        ++checkInStep
        if (checkInStep <= 7) {
            playDayAnimation(false, getCheckInRewardForStep(checkInStep))
        }
    }

    /**
     * Gives 10 for steps up to 2, 15 for steps 3 to 6, and 20 for 7 and above. For example, step 5
     * gives 15 and step 7 gives 20; steps of 0 or below also get 10.
     */
    private fun getCheckInRewardForStep(step: Int): Int {
        return when {
            step <= 2 -> 10
            step in 3..6 -> 15
            else -> 20
        }
    }

    /**
     * With playAnimation true, the Lottie view is shown and played and a progress listener does
     * the rest at 60%; bgFrom goes unused in this path. With false, the label gets +spCredits and
     * bgFrom fades to full alpha; bgLine goes unused in this path.
     */
    private fun animateDay(
        playAnimation: Boolean,
        bgFrom: ImageView,
        dayAnimator: LottieAnimationView,
        bgLine: ImageView?,
        labelAnim: TextView,
        spCredits : Int
    ) {
        if (playAnimation) {
            dayAnimator.visibility = View.VISIBLE
            dayAnimator.playAnimation()

            // Each call adds another listener to the given Lottie view, but only one listener can
            // pass the shared animationPending check.
            dayAnimator.addAnimatorUpdateListener(
                handleAnimationProgress(labelAnim,
                    spCredits,
                    bgLine)
            )
        } else {
            // A zero or negative reward leaves the label's current text in place.
            if (spCredits > 0) {
                labelAnim.text = "+$spCredits"
            }
            // Fades from whatever alpha the background has now up to 1 over 200 ms;
            // ViewAnimationActions.endAction runs once the fade ends.
            val animator = bgFrom.animate()
                .alpha(1f)
                .setDuration(200)
            animator.withEndAction(ViewAnimationActions.endAction)
            animator.start()
        }
    }

    /**
     * Builds the Lottie update listener for one day. It is called on every frame but acts only on
     * the first frame whose fraction is at least 0.6 while animationPending is true, so the reward
     * text and bold style appear then rather than at the start.
     */
    private fun handleAnimationProgress(
        labelAnim: TextView,
        spCredits: Int,
        bgLine: ImageView?
    ) = ValueAnimator.AnimatorUpdateListener { animation ->
        if (animation.animatedFraction >= 0.6f && animationPending) {
            // Cleared first so that later frames, and any other listener sharing the flag, skip
            // this block.
            animationPending = false
            if (spCredits > 0) {
                labelAnim.text = "+$spCredits"
            }

            setTxtStyleUI(labelAnim)
            // No connector follows in these cases: step 7 is the last day, and in dialog mode
            // bindCheckInData makes the day-5 connector (itemSix) invisible. The step therefore
            // advances directly; for example, dialog step 5 moves to 6 and shows day 6 with +15.
            if ((checkInStep == 5 && mIsShowDialog) || checkInStep == 7) {
                advanceStep()
                return@AnimatorUpdateListener
            }

            // Otherwise the outgoing connector grows from 0 to linePressWidth pixels over 100 ms.
            // Each value goes to ImageFadeUpdateListener for bgLine, and CheckInAnimatorListener
            // receives this view for the animation's start and end events.
            ValueAnimator.ofInt(0, linePressWidth).apply {
                duration = 100
                addUpdateListener(ImageFadeUpdateListener(bgLine))
                addListener(
                    CheckInAnimatorListener(this@CombineDailyCheckInView)
                )
                start()
            }
        }
    }

    
    /**
     * Stores the mode, sets the box icons and Day N labels, then applies the status. It should run
     * before playDayAnimation so that mIsShowDialog and checkInStep match the data; until it runs,
     * mIsShowDialog is true and checkInStep is 1.
     */
    @SuppressLint("SuspiciousIndentation")
    fun bindCheckInData(isShowDialog : Boolean, data: ICSingInStatus) {
        this.mIsShowDialog = isShowDialog
        // Day 3 (the Five views) gets the box icon in both modes.
        binding.extraFive.rootView.findViewById<ImageView>(R.id.iv_icon)!!.setImageResource(R.drawable.icon_credits_check_in_box)
        // Dialog mode hides the day-5 connector with INVISIBLE, which keeps its space, and gives
        // the dialog day 7 the completed box. Regular mode hides contentLayout, shows group, and
        // gives the regular day 7 the completed box.
        if(this.mIsShowDialog){
            binding.itemSix.root.visibility = INVISIBLE
            binding.extraFour.rootView.findViewById<ImageView>(R.id.iv_icon)!!.setImageResource(R.drawable.icon_credits_check_in_box_complete)
        }else{
            binding.contentLayout.visibility = GONE
            binding.group.visibility = VISIBLE
            binding.extraNine.rootView.findViewById<ImageView>(R.id.iv_icon)!!.setImageResource(R.drawable.icon_credits_check_in_box_complete)
        }
        // bind xml label data
        binding.labelOne.text = String.format(context.getString(R.string.str_day_num),1)
        // Labels map to days out of name order. labelFive is day 3, labelSix day 4, labelSeven day
        // 5, labelEight and labelThree day 6, and labelNine and labelFour day 7. Both day 6/7
        // pairs are filled whatever the mode, and setCheckInStatueUI then overwrites signed and
        // next days with +credit text.
        binding.labelTwo.text = String.format(context.getString(R.string.str_day_num),2)
        binding.labelFive.text = String.format(context.getString(R.string.str_day_num),3)
        binding.labelSix.text = String.format(context.getString(R.string.str_day_num),4)
        binding.labelSeven.text = String.format(context.getString(R.string.str_day_num),5)
        binding.labelEight.text = String.format(context.getString(R.string.str_day_num),6)
        binding.labelNine.text = String.format(context.getString(R.string.str_day_num),7)
        binding.labelThree.text = String.format(context.getString(R.string.str_day_num),6)
        binding.labelFour.text = String.format(context.getString(R.string.str_day_num),7)
        // apply the signed-in days to the UI
        setCheckInStatueUI(data)
    }

    
    /*
        set check in ui
     */
    fun setCheckInStatueUI( data : ICSingInStatus) {
        // A null list counts as 0 signed days. Each later !! on signDetailList only runs when the
        // counted size reaches that index, so it cannot meet null.
        signedDayCount = data.signDetailList?.size ?: 0
        // Logs the count at error level under the dev_user tag on every call.
        Log.e("dev_user","setCheckInStatueUI----$signedDayCount")
        //set uncheck in day ui
        if(signedDayCount == 0){
            // With nothing signed, day 1's background is lit and labelled with the 10 reward as
            // the next day to claim.
            binding.extraOne.rootView.findViewById<ImageView>(R.id.iv_bg_pre)!!.alpha = 1f
            binding.labelOne.text = "+10"
        }
        // Each threshold block repeats the same steps for day k. It shows the day's icon, bolds
        // its label with the credit from entry k-1, widens its outgoing connector, and lights the
        // next day's background with that day's fixed reward. For example, 3 entries with credits
        // 10, 10 and 15 give +10, +10 and +15 on days 1 to 3, +15 on day 4, and checkInStep 4.
        if(signedDayCount >= 1){
            //day one
            binding.iconOne.visibility = VISIBLE
            binding.extraTwo.rootView.findViewById<ImageView>(R.id.iv_bg_pre)!!.alpha = 1f
            setTxtStyleUI(binding.labelOne)
            setPressLineUI(binding.itemOne.root.findViewById(R.id.iv_line_pre)!!)
            binding.labelOne.text = "+${data.signDetailList!![0].credit}"
            binding.labelTwo.text = "+10"
        } else {
            // Else branches only switch a VISIBLE icon to GONE. Alpha, bold style and connector
            // width left by an earlier call with more days stay as they were.
            if (binding.iconOne.visibility == VISIBLE) binding.iconOne.visibility = GONE
        }
        if(signedDayCount >= 2){
            //day two
            binding.iconTwo.visibility = VISIBLE
            binding.extraFive.rootView.findViewById<ImageView>(R.id.iv_bg_pre)!!.alpha = 1f
            setTxtStyleUI(binding.labelTwo)
            setPressLineUI(binding.itemThree.root.findViewById<ImageView>(R.id.iv_line_pre)!!)
            binding.labelTwo.text = "+${data.signDetailList!![1].credit}"
            binding.labelFive.text = "+15"
        }else{
            if (binding.iconTwo.visibility == VISIBLE) binding.iconTwo.visibility = GONE
        }
        //day three
        if(signedDayCount >= 3){
            binding.iconFive.visibility = VISIBLE
            binding.extraSix.rootView.findViewById<ImageView>(R.id.iv_bg_pre)!!.alpha = 1f
            setTxtStyleUI(binding.labelFive)
            setPressLineUI(binding.itemFour.root.findViewById<ImageView>(R.id.iv_line_pre)!!)
            binding.labelFive.text = "+${data.signDetailList!![2].credit}"
            binding.labelSix.text = "+15"
        }else{
            if (binding.iconFive.visibility == VISIBLE) binding.iconFive.visibility = GONE
        }

        //day four
        if(signedDayCount >= 4){
            binding.iconSix.visibility = VISIBLE
            binding.extraSeven.rootView.findViewById<ImageView>(R.id.iv_bg_pre)!!.alpha = 1f
            setTxtStyleUI(binding.labelSix)
            setPressLineUI(binding.itemFive.root.findViewById<ImageView>(R.id.iv_line_pre)!!)
            binding.labelSix.text = "+${data.signDetailList!![3].credit}"
            binding.labelSeven.text = "+15"
        } else {
            //day four UI
            if (binding.iconSix.visibility == VISIBLE) binding.iconSix.visibility =  GONE
        }
        //day five
        if(signedDayCount >= 5){
            binding.iconSeven.visibility = VISIBLE
            setTxtStyleUI(binding.labelSeven)
            binding.labelSeven.text = "+${data.signDetailList!![4].credit}"
            // Day 5 widens its connector only in regular mode, since the dialog's itemSix
            // connector is invisible. It lights the day-6 background belonging to the current
            // mode.
            if(mIsShowDialog){
                binding.extraThree.rootView.findViewById<ImageView>(R.id.iv_bg_pre)!!.alpha = 1f
                binding.labelThree.text = "+15"
            }else{
                binding.extraEight.rootView.findViewById<ImageView>(R.id.iv_bg_pre)!!.alpha = 1f
                setPressLineUI(binding.itemSix.root.findViewById(R.id.iv_line_pre)!!)
                binding.labelEight.text = "+15"
            }
        }else{
            if (binding.iconSeven.visibility == VISIBLE) binding.iconSeven.visibility =  GONE
        }
        //day six
        if(signedDayCount >= 6){
            // Day 6 lights the current mode's day-7 background and gives it +20, the same value
            // getCheckInRewardForStep returns for step 7.
            if(mIsShowDialog){
                binding.iconThree.visibility = VISIBLE
                binding.extraFour.rootView.findViewById<ImageView>(R.id.iv_bg_pre)!!.alpha = 1f
                setTxtStyleUI(binding.labelThree)
                setPressLineUI(binding.itemTwo.root.findViewById(R.id.iv_line_pre)!!)
                binding.labelThree.text = "+${data.signDetailList!![5].credit}"
                binding.labelFour.text = "+20"
            }else{
                binding.iconEight.visibility = VISIBLE
                binding.extraNine.rootView.findViewById<ImageView>(R.id.iv_bg_pre)!!.alpha = 1f
                setTxtStyleUI(binding.labelEight)
                setPressLineUI(binding.itemSeven.root.findViewById(R.id.iv_line_pre)!!)
                binding.labelEight.text = "+${data.signDetailList!![5].credit}"
                binding.labelNine.text = "+20"
            }
        } else{
            if(mIsShowDialog){
                if (binding.iconThree.visibility == VISIBLE)
                    binding.iconThree.visibility =  GONE
            }else{
                if (binding.iconEight.visibility == VISIBLE)
                    binding.iconEight.visibility =  GONE
            }
        }
        //day seven
        if(signedDayCount == 7){
            // Reached only with exactly 7 entries, and it fills only the day-7 views of the
            // current mode.
            if(mIsShowDialog){
                binding.iconFour.visibility = VISIBLE
                setTxtStyleUI(binding.labelFour)
                binding.labelFour.text = "+${data.signDetailList!![6].credit}"
            }else{
                binding.iconNine.visibility = VISIBLE
                setTxtStyleUI(binding.labelNine)
                binding.labelNine.text = "+${data.signDetailList!![6].credit}"
            }
        }else{
            // Also taken for more than 7 entries, which hides the day-7 icon even though days 1 to
            // 6 show as signed. checkInStep then goes above 8, so playDayAnimation matches no
            // step.
            if(mIsShowDialog){
                if (binding.iconFour.visibility == VISIBLE)
                    binding.iconFour.visibility =  GONE
            }else{
                if (binding.iconNine.visibility == VISIBLE)
                    binding.iconNine.visibility =  GONE
            }
        }
        //current check-in day
        checkInStep = signedDayCount + 1
    }
}
