package app.transition

import androidx.annotation.IntRange
import decode.DataSource
import drawable.CrossfadeDrawable
import request.ErrorResult
import request.ImageResult
import request.SuccessResult

/**
 * A [Transition] that cross-fades between two [Drawable]s.
 *
 * @param durationMillis The duration of the cross-fade animation in milliseconds.
 * @param preferExactIntrinsicSize If `true` use the exact width/height of the [Drawable].
 */
class CrossfadeTransition(
    private val target: TransitionTarget,
    private val result: ImageResult,
    @IntRange(from = 1) val durationMillis: Int,
    val preferExactIntrinsicSize: Boolean
) : Transition {

    /**
     * The animation needs a positive length; zero or a negative value throws
     * IllegalArgumentException when the transition is built.
     */
    init {
        require(durationMillis > 0) { "durationMillis must be > 0." }
    }

    override fun transition() {
        // The drawable already on the target is the start layer. fadeStart is false only for a
        // successful result whose placeholder was cached; error results always fade the start
        // drawable out.
        val crossfadeDrawable = CrossfadeDrawable(
            start = target.drawable,
            end = result.drawable,
            scale = result.request.scale,
            durationMillis = durationMillis,
            fadeStart = result !is SuccessResult || !result.isPlaceholderCached,
            preferExactIntrinsicSize = preferExactIntrinsicSize
        )

        // Set the result.
        when (result) {
            is SuccessResult -> target.onSuccess(crossfadeDrawable)
            is ErrorResult -> target.onError(crossfadeDrawable)
        }
    }

    /**
     * A [Transition.Factory] that creates a [CrossfadeTransition] if a request is successful.
     * Else it falls back to [Transition.Factory.IMMEDIATE].
     *
     * @param durationMillis The duration of the cross-fade animation in milliseconds.
     */
    class Factory(
        @IntRange(from = 0) private val durationMillis: Int = 100,
        private val preferExactIntrinsicSize: Boolean = false,
    ) : Transition.Factory {

        init {
            require(durationMillis > 0) { "durationMillis must be > 0." }
        }

        /**
         * Only successful results not served from the memory cache get a cross-fade. Errors and
         * memory-cache hits are set at once.
         */
        override fun createTransition(target: TransitionTarget, result: ImageResult): Transition {
            return when {
                // Skip the transition if this is not a successful request.
                result !is SuccessResult -> Transition.Factory.IMMEDIATE.createTransition(
                    target, result
                )

                // Skip the transition if the image came from the memory cache.
                result.dataSource == DataSource.MEMORY_CACHE -> {
                    Transition.Factory.IMMEDIATE.createTransition(target, result)
                }

                else -> CrossfadeTransition(target, result, durationMillis, preferExactIntrinsicSize)
            }
        }

        /**
         * Factories with the same duration and size flag are equal; hashCode uses the same two
         * fields.
         */
        override fun equals(other: Any?) = other is Factory &&
            durationMillis == other.durationMillis &&
            preferExactIntrinsicSize == other.preferExactIntrinsicSize

        /**
         * For example, 100 and false give 31 * 100 + 1237 = 4337.
         */
        override fun hashCode() = 31 * durationMillis + preferExactIntrinsicSize.hashCode()
    }
}
