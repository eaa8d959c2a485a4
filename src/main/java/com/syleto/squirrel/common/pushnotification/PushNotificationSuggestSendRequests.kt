/*
 * Parses a suggest-send-requests payload with Gson and keys it by its lanriNoId, so repeated
 * suggestions with the same lanriNoId share one id. It is always shown.
 */
package com.syleto.squirrel.common.pushnotification

import android.content.Intent
import com.syleto.squirrel.common.pushnotification.model.SuggestSendRequestsMessage
import com.google.gson.Gson

class PushNotificationSuggestSendRequests(
    type: PushNotificationType,
    launcherIntent: Intent?
) : PushNotification<SuggestSendRequestsMessage>(type, launcherIntent) {

    private var response: SuggestSendRequestsMessage? = null

    public override fun getParsedObject(): SuggestSendRequestsMessage? = response

    /**
     * With no response or no lanriNoId, the id falls back to the empty string's hash.
     */
    override fun getParsedId(): Int = response?.lanriNoId.orEmpty().hashCode()

    override fun parseNotification(gson: Gson, content: String): Boolean {
        response = gson.fromJson(content, SuggestSendRequestsMessage::class.java)
        return response != null
    }

    override fun showNotification(): Boolean {
        return true
    }
}
