/*
 * Notification with no payload: parsing ignores the content and always succeeds, getParsedObject
 * returns null, and the notification is always shown.
 */
package com.syleto.squirrel.common.pushnotification

import android.content.Intent
import com.syleto.squirrel.common.pushnotification.model.PushNotificationMessage
import com.google.gson.Gson

class PushNotificationEnergySavingCertificates (
    type: PushNotificationType,
    launcherIntent: Intent?
) : PushNotification<PushNotificationMessage>(type, launcherIntent) {

    /**
     * The id comes from hashCode(), not from any content.
     */
    override fun getParsedId(): Int = hashCode()

    override fun getParsedObject(): PushNotificationMessage? = null

    override fun parseNotification(gson: Gson, content: String) = true

    override fun showNotification() = true
}
