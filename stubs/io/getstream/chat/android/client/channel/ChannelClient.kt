/* Stand-in for the chat SDK's io.getstream.chat.android.client.channel.ChannelClient and its subscribeFor extension. */
package io.getstream.chat.android.client.channel

import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.ChatEventListener
import io.getstream.chat.android.client.events.ChatEvent
import io.getstream.chat.android.client.utils.observable.Disposable
import io.getstream.chat.android.models.Message
import io.getstream.result.call.Call
import io.getstream.result.call.callOf
import kotlin.reflect.KClass

class ChannelClient internal constructor(
    val channelType: String,
    val channelId: String,
    internal val client: ChatClient,
) {
    val cid: String get() = "$channelType:$channelId"

    fun getMessage(messageId: String): Call<Message> = callOf { client.fetchMessage(cid, messageId) }
}

/**
 * Hears only events raised by this client's own calls, unlike the SDK, which also delivers the
 * server's events.
 */
fun <T : ChatEvent> ChannelClient.subscribeFor(vararg eventTypes: KClass<out T>, listener: ChatEventListener<T>): Disposable =
    client.addListener(cid, eventTypes.toList(), listener)
