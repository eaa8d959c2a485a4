/*
 * One-off events for the chat message screen: setting the toolbar title or subtitle, hiding the
 * bottom navigation bar, updating presence text, marking a blocked user, or opening a trip
 * request.
 */
package com.syleto.squirrelinappchat.data.state

import com.syleto.squirrel.common.model.TripRequest
import app.core.base.ui.state.Event

// UI Event
sealed class ChatMessageUIEvent : Event() {
    data class SetToolBarSubTitleTitle(val toolbarSubTitleTitle: Int) : ChatMessageUIEvent()
    data class SetToolBarTitle(val toolbarTitle: String) : ChatMessageUIEvent()
    object HideBottomNavigationBar : ChatMessageUIEvent()
    data class UpdatedPresence(val textToDisplay: Int) : ChatMessageUIEvent()
    object BlockedUser : ChatMessageUIEvent()
    data class OpenTripRequest(val request: TripRequest) : ChatMessageUIEvent()
}
