/*
 * A single event that asks the app to open the chat channel list screen.
 */
package com.syleto.squirrelinappchat.data.state

import app.core.base.ui.state.Event

/** Chat user events */
sealed class ChatUserState : Event() {
    object OpenChatChannelListScreen : ChatUserState()
}
