/*
 * Shows a footer of three dots that pulse in a staggered wave while loading, and can collapse or
 * restore itself. setState builds and starts an AnimatorSet only on entering STATE_LOADING and
 * cancels the current set for any other state. Each set's end listener starts a fresh set whenever
 * mState is still STATE_LOADING, which loops the wave. initView measures the footer once so that
 * show can restore that height after hide set it to 0.
 */
package com.dalveto.xiaoquan.utils.view.AbPullListView

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.brivatia.paomianfan.R

class XQLoadFooter : FrameLayout {

    lateinit var footerView: FrameLayout
    lateinit var animViewLeft: ImageView
    lateinit var animViewCenter: ImageView
    lateinit var animViewRight: ImageView
    var animatorSet: AnimatorSet? = null
    /**
     * This is the natural height measured in initView, which show reapplies.
     */
    var footerHeight = 0
    private val STATE_READY = 1
    private val STATE_LOADING = 2
    val STATE_NO = 3
    val STATE_EMPTY = 4
    /**
     * Starting at -1 lets the first setState call always apply.
     */
    var mState = -1
    val ANIM_DURATION = 800L
    var mContext: Context? = null

    constructor(context: Context?) : super(context) {
        initView(context)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
        // Only this constructor sets an initial state, and both paths leave the footer not
        // animating.
        setState(STATE_READY)
    }

    fun initView(context: Context?) {
        var inflate = (context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.view_custom_refresh, this)
        footerView = inflate.findViewById<FrameLayout>(R.id.rootView)
        animViewLeft = inflate.findViewById<ImageView>(R.id.animViewLeft)
        animViewCenter = inflate.findViewById<ImageView>(R.id.animViewCenter)
        animViewRight = inflate.findViewById<ImageView>(R.id.animViewRight)
        measureView(this)
        footerHeight = measuredHeight
    }

    fun measureView(v: View?) {
        if (v == null) return
        // UNSPECIFIED with size 0 imposes no limit, so measuredHeight becomes the content's own
        // height.
        var w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        var h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        v.measure(w, h)
    }

    fun setState(state: Int) {
        // Repeating the current state is ignored, so calling STATE_LOADING twice does not start a
        // second set.
        if (state != mState) {
            if (state == STATE_LOADING) {
                initAnimAndStart();
            } else {
                animatorSet?.cancel()
            }
            mState = state
        }

    }

    fun initAnimAndStart() {
        // A new set is created every round and replaces the reference that setState cancels.
        animatorSet = AnimatorSet()
        // Each dot grows to 1.3 times its size and back to 1.0 within ANIM_DURATION.
        var animatorLeftXScale = ObjectAnimator.ofFloat(animViewLeft, "scaleX", 1.0f, 1.3f, 1.0f)
        var animatorLeftYScale = ObjectAnimator.ofFloat(animViewLeft, "scaleY", 1.0f, 1.3f, 1.0f)
        var animatorCenterXScale = ObjectAnimator.ofFloat(animViewCenter, "scaleX", 1.0f, 1.3f, 1.0f)
        var animatorCenterYScale = ObjectAnimator.ofFloat(animViewCenter, "scaleY", 1.0f, 1.3f, 1.0f)
        var animatorRightXScale = ObjectAnimator.ofFloat(animViewRight, "scaleX", 1.0f, 1.3f, 1.0f)
        var animatorRightYScale = ObjectAnimator.ofFloat(animViewRight, "scaleY", 1.0f, 1.3f, 1.0f)
        animatorLeftXScale.duration = ANIM_DURATION
        animatorLeftYScale.duration = ANIM_DURATION
        animatorCenterXScale.duration = ANIM_DURATION
        animatorCenterYScale.duration = ANIM_DURATION
        animatorRightXScale.duration = ANIM_DURATION
        animatorRightYScale.duration = ANIM_DURATION
        animatorSet!!.play(animatorLeftXScale).with(animatorLeftYScale)
        // The center and right dots start 200 and 400 ms later, so with 800 ms each a full round
        // lasts 1200 ms.
        animatorSet!!.play(animatorCenterXScale).with(animatorCenterYScale).after(200)
        animatorSet!!.play(animatorRightXScale).with(animatorRightYScale).after(400)
        animatorSet!!.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {

            }

            override fun onAnimationEnd(animation: Animator?) {
                // This listener callback is what makes the wave repeat until the state changes.
                if (mState == STATE_LOADING) initAnimAndStart();
            }

            override fun onAnimationCancel(animation: Animator?) {

            }

            override fun onAnimationStart(animation: Animator?) {

            }
        })
        animatorSet?.start()
    }

    fun hide() {

        // The height drops to 0 as well as the view being set to GONE, so no space is left where
        // the footer was.
        footerView.layoutParams.height = 0

        // Reassigning the same params object makes the view request a new layout, which applies
        // the edited height.
        footerView.layoutParams = footerView.layoutParams

        footerView.visibility = View.GONE
    }

    fun show() {
        footerView.visibility = View.VISIBLE

        // Restores the measured height from initView instead of wrap_content.
        footerView.layoutParams.height = footerHeight

        footerView.layoutParams = footerView.layoutParams
    }


}
