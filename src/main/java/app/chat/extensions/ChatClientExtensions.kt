package app.chat.extensions

import chatlogic.ChatDependency
import chatplugin.ChatPlugin
import chatscope.ChatScope
import io.getstream.chat.android.client.ChatClient
import kotlinx.coroutines.CoroutineScope

// Resolved through the chat plugin factory registered on the client.
internal val ChatClient.logic: ChatDependency
    get() = resolveDependency<ChatPlugin, ChatDependency>()

/**
 * Each call creates a new ChatScope bound to this client and the given coroutine scope.
 */
internal fun ChatClient.createChatScope(scope: CoroutineScope): ChatScope = ChatScope(this, scope)
