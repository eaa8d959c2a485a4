/*
 * Keeps the list of presses that have not yet been released or cancelled, and sets the pressed
 * flag to true while any remain.
 */
package compose.interaction

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.runtime.MutableState
import compose.interaction.PressInteraction.Cancel
import compose.interaction.PressInteraction.Press
import compose.interaction.PressInteraction.Release
import kotlinx.coroutines.flow.FlowCollector

internal class PressCollector(
    private val pressInteractions: MutableList<Press>,
    private val isPressed: MutableState<Boolean>
) : FlowCollector<Interaction> {

    override suspend fun emit(value: Interaction) {
        // Press is not a data class, so removal matches by identity: a Release or Cancel ends only
        // its own Press object, and a press that was never added is ignored.
        when (value) {
            is Press -> pressInteractions += value
            is Cancel -> pressInteractions -= value.press
            is Release -> pressInteractions -= value.press
        }

        isPressed.value = pressInteractions.isNotEmpty()
    }
}
