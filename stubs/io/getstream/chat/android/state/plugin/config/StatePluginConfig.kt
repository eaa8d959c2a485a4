/* Stand-in for the chat SDK's io.getstream.chat.android.state.plugin.config.StatePluginConfig. */
package io.getstream.chat.android.state.plugin.config

data class StatePluginConfig(val backgroundSyncEnabled: Boolean = true, val userPresence: Boolean = true)
