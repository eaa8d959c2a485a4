package com.syleto.squirrelpayment.payout

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import seekbar.BaseSeekBar

class ConfirmTransferSeekBar constructor(context: Context, attrs: AttributeSet) :
    BaseSeekBar(context, attrs) {

    var onTransferConfirmedCallback: ((Boolean) -> Unit)? = null

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_UP) {
            // Released at or below 10: slide back to the start, otherwise slide to the end
            val cancelled = progress <= 10
            // Fires before the slide animation starts, with true when confirmed and false when
            // cancelled.
            onTransferConfirmedCallback?.invoke(!cancelled)

            val animator = if (cancelled) {
                ValueAnimator.ofInt(progress, 0)
            } else {
                // From the release point, the thumb slides to maxValue over 300 ms.
                ValueAnimator.ofInt(progress, maxValue)
            }
            animator.apply {
                duration = 300
                interpolator = anim.SeekBarInterpolator()
                addUpdateListener {
                    progress = it.animatedValue as Int
                }
            }.start()
        }
        // The release is only observed here; the parent's interception result is returned
        // unchanged.
        return super.onInterceptTouchEvent(ev)
    }
}
