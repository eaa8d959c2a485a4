/*
 * Identity-check success push with no per-message data. The parsed object is always
 * IdentityCheckSuccessPushNotificationContent itself, referenced without construction, and the
 * content is never read, so parsing and showing always succeed.
 */
package com.syleto.squirrel.common.pushnotification

import android.content.Intent
import com.syleto.squirrel.common.pushnotification.model.IdentityCheckSuccessPushNotificationContent
import com.google.gson.Gson

class PushNotificationIdentityCheckSuccess(
    type: PushNotificationType,
    launcherIntent: Intent?
) : PushNotification<IdentityCheckSuccessPushNotificationContent>(type, launcherIntent) {

    override fun getParsedObject(): IdentityCheckSuccessPushNotificationContent = IdentityCheckSuccessPushNotificationContent

    override fun getParsedId(): Int = hashCode()

    override fun parseNotification(gson: Gson, content: String) = true

    override fun showNotification() = true
}
