/* Stand-in for the chat SDK's io.getstream.chat.android.client.setup.state.ClientState. */
package io.getstream.chat.android.client.setup.state

import io.getstream.chat.android.models.User
import kotlinx.coroutines.flow.StateFlow

interface ClientState {
    val user: StateFlow<User?>
}
