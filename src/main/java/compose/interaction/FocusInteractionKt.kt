/*
 * Composable that exposes whether an interaction source holds focus, as state kept current by a
 * FocusCollector running in a LaunchedEffect.
 */
package compose.interaction

import androidx.compose.foundation.interaction.FocusInteraction.Focus
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

@Composable
fun collectIsFocusedAsState(interactionSource: InteractionSource): State<Boolean> {
    // Holds the focus flag, which is remembered across recompositions and stays false until a
    // Focus arrives.
    val isPressed = remember { mutableStateOf(false) }

    // Keyed on the source, so passing a different source cancels the old collection and starts
    // over with an empty list.
    LaunchedEffect(interactionSource) {
        val focusInteractions = mutableListOf<Focus>()

        interactionSource.interactions.collect(
            FocusCollector(focusInteractions, isPressed)
        )
    }

    return isPressed
}
