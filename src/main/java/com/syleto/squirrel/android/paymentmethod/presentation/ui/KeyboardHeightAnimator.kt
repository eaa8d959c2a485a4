/*
 * Animates a content container's height when the keyboard shows or hides. attach builds a view
 * holder for an activity and registers it with KeyboardVisibilityObserver. Each change event
 * restarts one animator that moves the height from the previous value to the new one over 300 ms.
 * The animator and its owner are held by this object and shared by every attached activity, so on
 * detach a holder cancels the animation only if it started the current one.
 */
package com.syleto.squirrel.android.paymentmethod.presentation.ui

import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.view.View
import android.view.ViewGroup

object KeyboardHeightAnimator {

    /**
     * An idle placeholder, so cancel can be called before any animation has run.
     */
    private var animator: ValueAnimator = ObjectAnimator()

    /**
     * The view holder whose container the current animator is resizing.
     */
    private var animatorOwner: KeyboardViewHolder? = null

    private fun animateHeight(
        viewHolder: KeyboardViewHolder,
        event: KeyboardVisibilityChanged
    ) {
        val container = viewHolder.contentContainer()

        // Restore the pre-resize height, then animate towards the new one
        setHeight(container, event.contentHeightBeforeResize)

        // Stops the running animation so that two animators never write the same height at once.
        animator.cancel()
        animatorOwner = viewHolder
        animator = ValueAnimator.ofInt(event.contentHeightBeforeResize, event.contentHeight)
            .apply {
                setInterpolator(FastOutSlowInInterpolator())
                duration = 300
                addUpdateListener { updateHeight(container, it) }
                start()
            }
    }

    private fun updateHeight(viewGroup: ViewGroup, animation: ValueAnimator) {
        // ofInt only produces Int values, so this cast holds.
        val value = animation.animatedValue as Int
        setHeight(viewGroup, value)
    }

    private fun setHeight(view: View, height: Int) {
        val layoutParams = view.layoutParams
        layoutParams.height = height
        view.layoutParams = layoutParams
    }

    fun attach(activity: Activity) {
        val viewHolder = KeyboardViewHolder.create(activity)

        KeyboardVisibilityObserver.observe(
            viewHolder = viewHolder,
            listener = { animateHeight(viewHolder, it) }
        )

        // The owner check stops a detaching activity from cancelling an animation that belongs to
        // another activity.
        viewHolder.onDetach {
            if (animatorOwner === viewHolder) {
                animator.cancel()
                animator.removeAllUpdateListeners()
                animatorOwner = null
            }
        }
    }
}
