/*
 * Hides the success Lottie view once its animation ends and then asks the carpool view model to
 * show the pickup declaration; start, cancel and repeat callbacks do nothing.
 */
package com.syleto.squirrel.android.live.presentation.ui

import android.animation.Animator
import extensions.hideGone
import app.ui.binding.ScreenLayoutBinding

class LiveCarpoolActivityAnimationListener(
    private val binding: ScreenLayoutBinding,
    private val activity: LiveCarpoolActivity
) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) = Unit

    override fun onAnimationEnd(animator: Animator) {
        binding.liveBottomSheetActionsLottieSuccess.hideGone()
        // Runs after the Lottie view is hidden, so the declaration follows the finished success
        // animation.
        activity.carpoolViewModel.showPickupDeclaration()
    }

    override fun onAnimationCancel(animator: Animator) = Unit // No op

    override fun onAnimationRepeat(animator: Animator) = Unit // No op
}
