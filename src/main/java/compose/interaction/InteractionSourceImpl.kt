/*
 * Backs a mutable interaction source with a shared flow that buffers 16 interactions and drops the
 * oldest when full, so tryEmit always succeeds and emit never waits. With no replay, a collector
 * misses earlier interactions.
 */
package compose.interaction

import androidx.compose.foundation.interaction.Interaction
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

private class InteractionSourceImpl : MutableInteractionSource {

    override val interactions = MutableSharedFlow<Interaction>(
        extraBufferCapacity = 16,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    override fun tryEmit(interaction: Interaction) = interactions.tryEmit(interaction)

    override suspend fun emit(interaction: Interaction) = interactions.emit(interaction)
}
