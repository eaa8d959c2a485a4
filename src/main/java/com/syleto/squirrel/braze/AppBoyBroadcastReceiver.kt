/*
 * Receives Braze push broadcasts and logs each received, opened or deleted notification. Opened
 * ones are handed to the Braze SDK so it can route the user, and any other action is only logged
 * as a warning.
 */
package com.syleto.squirrel.braze

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.braze.push.BrazeNotificationUtils
import com.syleto.squirrel.common.braze.fromBundle
import logging.Logger

class AppBoyBroadcastReceiver : BroadcastReceiver() {

    /** The actions the Braze SDK broadcasts (limited to the app's package). */
    private val receivedAction = "com.braze.push.intent.NOTIFICATION_RECEIVED"
    private val openedAction = "com.braze.push.intent.NOTIFICATION_OPENED"
    private val deletedAction = "com.braze.push.intent.NOTIFICATION_DELETED"

    override fun onReceive(context: Context, intent: Intent) {

        val receivedIntentAction = intent.action
        Logger.debug("Received intent with action $receivedIntentAction")

        // The nested bundle under the key "extra" may be absent, in which case extras is null and
        // the received branch logs a null message.
        val extras = intent.getBundleExtra("extra")
        Logger.debug("Received intent with extras $extras")

        when (receivedIntentAction) {
            receivedAction -> {
                Logger.debug("Received push notification.")
                // The converted message is only logged and is not kept or passed on.
                val msg = extras?.fromBundle()
                Logger.debug("Received push notification with message: $msg.")
            }
            // Only the opened action triggers work beyond logging, and received and deleted
            // notifications change no state here.
            openedAction -> {
                Logger.debug("Received push notification opened.")
                BrazeNotificationUtils.routeUserWithNotificationOpenedIntent(context, intent)
            }
            deletedAction -> {
                Logger.debug("Received push notification deleted intent.")
            }
            else -> {
                Logger.warn("Ignoring intent with unsupported action $receivedIntentAction")
            }
        }
    }
}
