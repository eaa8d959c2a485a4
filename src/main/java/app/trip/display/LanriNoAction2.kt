/*
 * Sealed UiFailure events for a LanriNo flow: object cases signal loading or completion, and the
 * three error cases each carry a TextResource message.
 */
package app.trip.display

import text.TextResource
import ui.state.UiFailure

sealed class LanriNoAction2 : UiFailure() {
    data object StartNowLoading : LanriNoAction2()
    data object ChangeTimeCompleted : LanriNoAction2()
    data object LanriNoCancelCompleted : LanriNoAction2()
    data object StartNow : LanriNoAction2()
    /**
     * DisplayPersistentError and DisplayError hold the same payload, so only the type tells a
     * consumer which one it got.
     */
    data class DisplayPersistentError(val messageRes: TextResource) : LanriNoAction2()
    data class DisplayError(val messageRes: TextResource) : LanriNoAction2()
    data class StartNowError(val messageRes: TextResource) : LanriNoAction2()
}
