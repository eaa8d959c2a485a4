/* Stand-in for the chat SDK's state plugin factory (io.getstream.chat.android.state.plugin.factory): the stand-in client always keeps state, the factory only marks the setup. */
package io.getstream.chat.android.state.plugin.factory

import android.content.Context
import io.getstream.chat.android.client.plugin.factory.PluginFactory
import io.getstream.chat.android.state.plugin.config.StatePluginConfig

class StreamStatePluginFactory(val config: StatePluginConfig, val appContext: Context) : PluginFactory
