/*
 * Holds a carpooler-availabilities push payload that Gson parses from a JSON string. Parsing
 * succeeds when Gson yields an object, and the notification is always shown.
 */
package com.syleto.squirrel.common.pushnotification

import android.content.Intent
import com.syleto.squirrel.common.pushnotification.model.CarpoolerAvailabilitiesMessage
import com.google.gson.Gson

class PushNotificationCarpoolerAvailabilities(
    type: PushNotificationType,
    launcherIntent: Intent?
) : PushNotification<CarpoolerAvailabilitiesMessage>(type, launcherIntent) {

    private var response: CarpoolerAvailabilitiesMessage? = null

    public override fun getParsedObject(): CarpoolerAvailabilitiesMessage? = response

    /**
     * The id comes from hashCode() rather than from any parsed field.
     */
    override fun getParsedId(): Int = hashCode()

    override fun parseNotification(gson: Gson, content: String): Boolean {
        response = gson.fromJson(content, CarpoolerAvailabilitiesMessage::class.java)
        // Reports failure when Gson returns null, as it does for null content.
        return response != null
    }

    override fun showNotification(): Boolean {
        return true
    }
}
