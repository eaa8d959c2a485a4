/* Stand-in for the chat SDK's io.getstream.chat.android.client.plugin.factory.PluginFactory: a marker the client keeps. */
package io.getstream.chat.android.client.plugin.factory

interface PluginFactory
