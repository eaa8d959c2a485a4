/*
 * Holds module-internal channel constants and a ChatClient extension that returns the current
 * user's id.
 */
package com.syleto.squirrelinappchat.stream

import io.getstream.chat.android.client.ChatClient

internal const val CHANNEL_MEMBERS_COUNT = 2
internal const val CHANNEL_TYPE_MESSAGING = "messaging"

/**
 * Because of the !!, this throws NullPointerException when getCurrentUser() returns null.
 */
internal fun ChatClient.requireCurrentUserId(): String = getCurrentUser()!!.id
