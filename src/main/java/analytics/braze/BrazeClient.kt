/*
 * Puts the push token, user change and SDK on/off calls behind one interface.
 */
package analytics.braze

import android.content.Context

interface BrazeClient {
    fun registerPushToken(pushToken: String)
    fun changeUser(userId: String)
    fun enableSdk(context: Context)
    fun disableSdk(context: Context)
}
