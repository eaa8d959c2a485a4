/*
 * Passes the result's drawable straight to the target with no animation, sending it to onSuccess
 * for success results and to onError for error results. The factory creates a new instance for
 * each call.
 */
package app.transition

import request.ErrorResult
import request.ImageResult
import request.SuccessResult

/**
 * A [Transition] that instantly sets the [Drawable] of the [TransitionTarget].
 */
class ImmediateTransition(
    private val target: TransitionTarget,
    private val result: ImageResult
) : Transition {

    override fun transition() {
        // A result that is neither a success nor an error reaches neither callback.
        when (result) {
            is SuccessResult -> target.onSuccess(result.drawable)
            is ErrorResult -> target.onError(result.drawable)
        }
    }

    /** A [Transition.Factory] that creates an [ImmediateTransition]. */
    class Factory : Transition.Factory {
        override fun createTransition(target: TransitionTarget, result: ImageResult): Transition {
            return ImmediateTransition(target, result)
        }

        /**
         * All factory instances are equal, and hashCode follows the class to stay consistent with
         * that.
         */
        override fun equals(other: Any?) = other is Factory

        override fun hashCode() = javaClass.hashCode()
    }
}
