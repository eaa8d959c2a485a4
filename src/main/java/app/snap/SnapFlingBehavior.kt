package app.snap

import kotlin.math.abs
import kotlin.math.sign

/**
 * Animates towards a snap target in the direction of the fling, using [animationSpec].
 *
 * @param animationSpec The animation specification to use for the snap
 */
internal class SnapFlingBehavior(
    private val animationSpec: m0.i_2<Float>,
) : q0.b_2<Float, m0.m_2> {

    /**
     * Example: offset -50 with velocity 300 targets 50. Zero velocity makes sign() return 0, so
     * the target is 0.
     */
    override suspend fun a(
        scope: p0.t_2,
        offset: Float,
        velocity: Float,
        onAnimationStep: (remainingVelocity: Float) -> Unit,
    ): q0.a_2<Float, m0.m_2> {
        // Animation starts at 0 and carries the fling velocity, so progress is measured from the
        // current position.
        val animationState = m0.l_2.c(0f, velocity)

        // The target keeps the distance of the offset but follows the direction of the velocity
        return q0.i_2.c(
            scope,
            abs(offset) * sign(velocity),
            offset,
            animationState,
            animationSpec,
            onAnimationStep,
        )
    }
}
