/*
 * Holds the content of an identity-check failure push. Blank or null content yields a placeholder
 * built with null, and parsing reports success either way, so the notification is always shown.
 */
package com.syleto.squirrel.common.pushnotification

import android.content.Intent
import com.syleto.squirrel.common.pushnotification.model.IdentityCheckFailurePushNotificationContent
import com.google.gson.Gson

class PushNotificationIdentityCheckFailure(
    type: PushNotificationType,
    launcherIntent: Intent?
) : PushNotification<IdentityCheckFailurePushNotificationContent>(type, launcherIntent) {

    private var content: IdentityCheckFailurePushNotificationContent? = null

    override fun getParsedObject(): IdentityCheckFailurePushNotificationContent? = content

    override fun getParsedId(): Int = hashCode()

    override fun parseNotification(gson: Gson?, content: String?): Boolean {
        // Non-blank content goes to Gson; if gson is null the field becomes null, yet the method
        // still returns true.
        this.content = if (!content.isNullOrBlank()) {
            gson?.fromJson(content, IdentityCheckFailurePushNotificationContent::class.java)
        } else {
            IdentityCheckFailurePushNotificationContent(null)
        }
        return true
    }

    override fun showNotification() = true
}
