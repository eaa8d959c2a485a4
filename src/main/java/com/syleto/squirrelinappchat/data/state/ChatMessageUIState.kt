/*
 * The single state of the chat message screen carries the mapped message rows together with a user
 * name.
 */
package com.syleto.squirrelinappchat.data.state

import com.syleto.tally.TallyItem
import app.core.base.ui.state.OneShotAction

// UI State
sealed class ChatMessageUIState : OneShotAction() {
    data class UpdatedMessages(
        val messages: List<TallyItem>,
        val userName: String
    ) : ChatMessageUIState()
}
