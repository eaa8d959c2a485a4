/* Stand-in for Braze's push handler: it takes no message (nothing is shown). */
package com.braze.push

import android.content.Context
import com.google.firebase.messaging.RemoteMessage

open class BrazeFirebaseMessagingService {
    companion object {
        @JvmStatic
        fun handleBrazeRemoteMessage(context: Context, remoteMessage: RemoteMessage): Boolean = false
    }
}
