/* Stand-in for the chat SDK's offline plugin factory (io.getstream.chat.android.offline.plugin.factory): the stand-in keeps no offline store, the factory only marks the setup. */
package io.getstream.chat.android.offline.plugin.factory

import android.content.Context
import io.getstream.chat.android.client.plugin.factory.PluginFactory

class StreamOfflinePluginFactory(val appContext: Context) : PluginFactory
