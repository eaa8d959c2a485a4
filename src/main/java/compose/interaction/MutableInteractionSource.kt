/*
 * Interaction source that callers can also push into, either without suspending or by suspending.
 */
package compose.interaction

import androidx.compose.foundation.interaction.Interaction

sealed interface MutableInteractionSource : InteractionSource {

    fun tryEmit(interaction: Interaction): Boolean

    suspend fun emit(interaction: Interaction)
}
