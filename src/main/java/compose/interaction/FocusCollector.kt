/*
 * Tracks which focus interactions are still open: a Focus is added to the shared list, and an
 * Unfocus removes the Focus it refers to. After every interaction, including unrelated ones, the
 * flag is set to whether any remain.
 */
package compose.interaction

import androidx.compose.foundation.interaction.FocusInteraction.Focus
import androidx.compose.foundation.interaction.FocusInteraction.Unfocus
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

internal class FocusCollector(
    private val focusInteractions: MutableList<Focus>,
    private val isFocused: MutableState<Boolean>
) : FlowCollector<Interaction> {

    override suspend fun emit(value: Interaction) {
        when (value) {
            is Focus -> focusInteractions += value
            is Unfocus -> focusInteractions -= value.focus
        }

        isFocused.value = focusInteractions.isNotEmpty()
    }
}
