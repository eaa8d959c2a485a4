/* Stand-in for the chat SDK's io.getstream.chat.android.client.logger.ChatLogLevel. */
package io.getstream.chat.android.client.logger

enum class ChatLogLevel { ALL, DEBUG, WARN, ERROR, NOTHING }
