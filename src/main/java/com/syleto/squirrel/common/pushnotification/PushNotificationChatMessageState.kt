package com.syleto.squirrel.common.pushnotification

/**
 * Mutable holder; null means no contact id is currently recorded.
 */
class PushNotificationChatMessageState {
    /**
    Keep track of chat id for corresponding notifications
     */
    var currentActiveContactId: String? = null
}
