/*
 * Press lifecycle events: a Press starts at a position, and a Release or Cancel points back to
 * that Press.
 */
package compose.interaction

import androidx.compose.foundation.interaction.Interaction

sealed interface PressInteraction : Interaction {

    class Press(val pressPosition: Long) : PressInteraction

    class Release(val press: Press) : PressInteraction

    class Cancel(val press: Press) : PressInteraction
}
