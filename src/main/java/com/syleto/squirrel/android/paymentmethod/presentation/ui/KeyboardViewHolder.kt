package com.syleto.squirrel.android.paymentmethod.presentation.ui

import android.app.Activity
import android.view.View
import android.view.ViewGroup

/**
 * The views of an activity that the keyboard resizes: the window's root, the content frame the
 * window resizes, and the activity's own layout inside it, whose height is animated.
 */
class KeyboardViewHolder private constructor(
    private val root: View,
    private val resized: ViewGroup,
) {

    fun rootView(): View = root

    fun resizedView(): View = resized

    fun contentContainer(): ViewGroup = resized.getChildAt(0) as ViewGroup

    /**
     * Runs [block] once the window's root leaves the window.
     */
    fun onDetach(block: () -> Unit) {
        root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) = Unit
            override fun onViewDetachedFromWindow(view: View) {
                view.removeOnAttachStateChangeListener(this)
                block()
            }
        })
    }

    companion object {
        fun create(activity: Activity): KeyboardViewHolder =
            KeyboardViewHolder(activity.window.decorView, activity.findViewById<ViewGroup>(android.R.id.content)!!)
    }
}
