package app.transition

import androidx.annotation.MainThread
import request.ImageResult

/**
 * Moves the [ImageResult.drawable] into a [TransitionTarget].
 */
interface Transition {

    /**
     * Start the transition.
     */
    @MainThread
    fun transition()

    /**
     * A factory that creates [Transition] instances.
     */
    interface Factory {

        // Must be called on the main thread, where the returned Transition also runs.
        @MainThread
        fun createTransition(target: TransitionTarget, result: ImageResult): Transition

        companion object {
            @JvmField
            val IMMEDIATE: Factory = ImmediateTransition.Factory()
        }
    }
}
