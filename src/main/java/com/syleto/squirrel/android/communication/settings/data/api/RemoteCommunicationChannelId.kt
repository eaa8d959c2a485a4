/*
 * Lists the channels a remote communication setting can name; each constant is serialized and
 * invoked under its own name.
 */
package com.syleto.squirrel.android.communication.settings.data.api

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Keep
enum class RemoteCommunicationChannelId : () -> String {
    UNSUPPORTED {
        override fun invoke(): String = name
    },

    @SerialName("EMAIL")
    EMAIL {
        override fun invoke(): String = name
    },

    @SerialName("CALL")
    CALL {
        override fun invoke(): String = name
    },

    @SerialName("PUSH")
    PUSH {
        override fun invoke(): String = name
    },

    @SerialName("SMS")
    SMS {
        override fun invoke(): String = name
    }
}
