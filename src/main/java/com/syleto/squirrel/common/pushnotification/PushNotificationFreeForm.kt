/*
 * Push notification for free-form content. It parses nothing and carries no payload object, yet it
 * always reports success and always asks to be shown.
 */
package com.syleto.squirrel.common.pushnotification

import android.content.Intent

import com.syleto.squirrel.common.pushnotification.model.LanriNoMessage
import com.google.gson.Gson

class PushNotificationFreeForm(
    type: PushNotificationType,
    launcherIntent: Intent?
) : PushNotification<LanriNoMessage>(type, launcherIntent) {

    override fun parseNotification(gson: Gson, content: String): Boolean {
        return true
    }

    override fun getParsedObject(): LanriNoMessage? {
        return null
    }

    /**
     * With no parsed payload to draw on, the id comes from hashCode().
     */
    override fun getParsedId(): Int {
        return hashCode()
    }

    override fun showNotification(): Boolean {
        return true
    }
}
