/*
 * Inflates a loading layout into this LinearLayout and flips its loadingView around the X axis
 * while state is STATE_START. Assigning state calls start or stop only when the value actually
 * changes, so repeated assignments do not stack animators. Any value other than STATE_START stops
 * the spin.
 */
package com.dalveto.xiaoquan.utils.view.AbPullListView

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import com.brivatia.paomianfan.R

class XQCustomLoadingView : LinearLayout {

    lateinit var loadingRootView: View
    lateinit var loadingText: TextView
    lateinit var loadingView: View

    val STATE_START = 0
    val STATE_END = 1
    /**
     * Starting at -1 means the first assignment of either STATE_START or STATE_END always takes
     * effect.
     */
    var state = -1
        set(value) {
            if (value != field) {
                if (value == STATE_START) {
                    start()
                } else {
                    stop()
                }
                field = value
            }
        }

    var anim: ObjectAnimator? = null

    constructor(context: Context?) : super(context){
        initView(context)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    fun initView(context: Context?) {
        loadingRootView = LayoutInflater.from(context).inflate(R.layout.view_default_load, this)
        loadingView = loadingRootView.findViewById<View>(R.id.loadingView)
        loadingText = loadingRootView.findViewById<TextView>(R.id.loadingText)
    }

    fun setLoadingText(text: String) {
        loadingText.setText(text)
    }

    fun start() {
        // A new animator is built on every start, replacing the reference that stop cancels.
        anim = ObjectAnimator.ofFloat(loadingView, "rotationX", 0f, 360f)
        anim?.duration = 1000
        anim?.interpolator = AccelerateDecelerateInterpolator()
        // Each turn takes 1000 ms, so this repeat count keeps it turning until stop cancels it.
        anim?.repeatCount = 99999
        anim?.start()
    }

    fun stop() {
        // Cancel leaves the view at whatever rotation it had reached.
        anim?.cancel()
    }
}
