/*
 * Parses a payload holding a URL. The id is the URL's hash, so two pushes for the same URL share
 * an id.
 */
package com.syleto.squirrel.common.pushnotification

import android.content.Intent
import com.syleto.squirrel.common.pushnotification.model.WebUrlContent
import com.google.gson.Gson

class PushNotificationWebUrl(
    type: PushNotificationType?,
    launcherIntent: Intent?
) : PushNotification<WebUrlContent>(type, launcherIntent) {

    private var response: WebUrlContent? = null

    override fun getParsedObject(): WebUrlContent? = response

    override fun getParsedId(): Int = response?.url.orEmpty().hashCode()

    override fun parseNotification(gson: Gson?, content: String?): Boolean {
        // With a null gson the safe call skips parsing, so response stays null and the method
        // returns false.
        response = gson?.fromJson(content, WebUrlContent::class.java)
        return response != null
    }

    override fun showNotification(): Boolean {
        return true
    }
}
