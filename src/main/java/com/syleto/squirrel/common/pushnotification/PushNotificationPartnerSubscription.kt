/*
 * Parses a partner subscription payload with Gson. Parsing succeeds only when Gson returns an
 * object, and any parsed notification is shown.
 */
package com.syleto.squirrel.common.pushnotification

import android.content.Intent
import com.syleto.squirrel.common.pushnotification.model.PartnerSubscriptionMessage
import com.google.gson.Gson

class PushNotificationPartnerSubscription(
    type: PushNotificationType,
    launcherIntent: Intent?
) : PushNotification<PartnerSubscriptionMessage>(type, launcherIntent) {

    private var response: PartnerSubscriptionMessage? = null

    public override fun getParsedObject(): PartnerSubscriptionMessage? = response

    /**
     * The id comes from hashCode() instead of from payload data.
     */
    override fun getParsedId(): Int = hashCode()

    override fun parseNotification(gson: Gson, content: String): Boolean {
        // A null result from Gson leaves response null and makes parseNotification return false.
        response = gson.fromJson(content, PartnerSubscriptionMessage::class.java)
        return response != null
    }

    override fun showNotification(): Boolean {
        return true
    }
}
