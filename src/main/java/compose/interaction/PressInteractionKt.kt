/*
 * Composable that reports whether a source has any unfinished press, using state that a
 * PressCollector updates from a LaunchedEffect keyed on the source.
 */
package compose.interaction

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import compose.interaction.PressInteraction.Press

@Composable
fun collectIsPressedAsState(interactionSource: InteractionSource): State<Boolean> {
    val isPressed = remember { mutableStateOf(false) }

    LaunchedEffect(interactionSource) {
        // A new list is made on each effect run, so presses from a replaced source are forgotten.
        val pressInteractions = mutableListOf<Press>()

        interactionSource.interactions.collect(
            PressCollector(pressInteractions, isPressed)
        )

    }

    return isPressed
}
