/*
 * Shows a pull-to-refresh header whose three images pulse one after another while a refresh runs.
 * On construction the layout is inflated into this view, measured once to record its natural
 * height, and set to the normal state. Callers drive it through setState: the refreshing state
 * builds and starts a staggered animator set, and any other state cancels the current set. The
 * visible height is changed by rewriting the layout params of the inner root frame.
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

class XQRefreshHeaderView : FrameLayout {
    lateinit var animViewLeft: ImageView
    lateinit var animViewCenter: ImageView
    lateinit var animViewRight: ImageView
    lateinit var headerView: FrameLayout
    var mContext: Context? = null
    var animatorSet : AnimatorSet? = null
    private var STATE_NORMAL = 0
    private val STATE_READY = 1
    private val STATE_REFRESHING = 2
    /**
     * Starts at -1, matching no state, so the first setState(STATE_NORMAL) from initView gets past
     * the equality check in setState.
     */
    var mState = -1
    /**
     * Natural height measured before any layout pass, with no size limits applied.
     */
    var headerHeight = 0
    val ANIM_DURATION:Long = 800

    constructor(context: Context?) : super(context){
        initView(context)
    }
    constructor(context: Context?, attrs: AttributeSet?) : super(context,attrs){
        initView(context)
    }

    fun initView(context: Context?) {
        val mInflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = mInflater.inflate(R.layout.view_custom_refresh,this)
        headerView = view.findViewById(R.id.rootView) as FrameLayout
        animViewLeft = view.findViewById(R.id.animViewLeft) as ImageView
        animViewCenter = view.findViewById(R.id.animViewCenter) as ImageView
        animViewRight = view.findViewById(R.id.animViewRight) as ImageView
        measureView(this)
        headerHeight = measuredHeight
        setState(STATE_NORMAL)
    }

    fun measureView(v: View?) {
        if (v == null) {
            return
        }
        // UNSPECIFIED with size 0 lets the view report the full height its content wants.
        val w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        val h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        v.measure(w, h)
    }

    fun initAnimAndStart(){
        // A new set is built each round, so the field always holds the newest one and a later
        // cancel acts on it.
        animatorSet = AnimatorSet()
        val anim_left_x = ObjectAnimator.ofFloat(animViewLeft,"scaleX",1.0f,1.3f,1.0f)
        val anim_left_y = ObjectAnimator.ofFloat(animViewLeft,"scaleY",1.0f,1.3f,1.0f)

        val anim_center_x = ObjectAnimator.ofFloat(animViewCenter,"scaleX",1.0f,1.3f,1.0f)
        val anim_center_y = ObjectAnimator.ofFloat(animViewCenter,"scaleY",1.0f,1.3f,1.0f)

        val anim_right_x = ObjectAnimator.ofFloat(animViewRight,"scaleX",1.0f,1.3f,1.0f)
        val anim_right_y = ObjectAnimator.ofFloat(animViewRight,"scaleY",1.0f,1.3f,1.0f)

        anim_left_x.duration = ANIM_DURATION
        anim_left_y.duration = ANIM_DURATION

        anim_center_x.duration = ANIM_DURATION
        anim_center_y.duration = ANIM_DURATION

        anim_right_x.duration = ANIM_DURATION
        anim_right_y.duration = ANIM_DURATION

        // Left starts at 0 ms, center at 200 ms and right at 400 ms; each grows to 1.3x and back
        // over 800 ms, so one round ends at 1200 ms.
        animatorSet!!.play(anim_left_x).with(anim_left_y)
        animatorSet!!.play(anim_center_x).with(anim_center_y).after(200)
        animatorSet!!.play(anim_right_x).with(anim_right_y).after(400)

        // Restart the animation while still refreshing
        animatorSet!!.addListener(object : Animator.AnimatorListener{
            override fun onAnimationRepeat(p0: Animator?) {
            }

            override fun onAnimationEnd(p0: Animator?) {
                if(mState==STATE_REFRESHING){
                    // Because the check reads mState, the loop runs only while the stored state is
                    // still refreshing when a round ends.
                    initAnimAndStart()
                }
            }

            override fun onAnimationCancel(p0: Animator?) {
            }

            override fun onAnimationStart(p0: Animator?) {
            }

        })
        animatorSet?.start()
    }

     fun setState(state: Int) {
        // Repeating the current state does nothing, so a running animation is not restarted.
        if (state == mState) return
        when (state) {
            STATE_REFRESHING ->                 initAnimAndStart()
            STATE_NORMAL ->                 animatorSet?.cancel()
            STATE_READY ->                 animatorSet?.cancel()
            else -> animatorSet?.cancel()
        }
        mState = state
    }

    /**
     * 设置header可见高度
     * @param height
     */
     fun setVisiableHeight(height: Int) {
        var height = height
        // Negative drag distances clamp to 0, e.g. -15 becomes 0.
        if (height < 0) {
            height = 0
        }
        // The cast requires the root frame's params to be FrameLayout.LayoutParams, or it throws.
        val lp = headerView.layoutParams as LayoutParams
        lp.height = height
        headerView.layoutParams = lp
    }

    /**
     * 获取header可见高度
     * @return
     */
    fun  getVisiableHeight():Int {
        val lp = headerView.layoutParams as FrameLayout.LayoutParams
        // Until setVisiableHeight runs, this may be a layout constant such as MATCH_PARENT or
        // WRAP_CONTENT rather than pixels.
        return lp.height
    }

}
