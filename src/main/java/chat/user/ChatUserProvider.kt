/*
 * Sealed base class whose subclasses each supply the chat SDK User.
 */
package chat.user

import io.getstream.chat.android.models.User

sealed class ChatUserProvider {
    abstract fun getUser(): User
}
