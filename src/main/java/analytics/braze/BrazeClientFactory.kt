/*
 * Creates the Braze activity lifecycle listener and adapts a Braze instance to BrazeClient. Token
 * and user calls go to that instance, while SDK enable and disable use the static Braze methods
 * with the given context.
 */
package analytics.braze

import android.app.Application
import android.content.Context
import com.braze.Braze
import com.braze.BrazeActivityLifecycleCallbackListener

object BrazeClientFactory {
    fun createLifecycleCallbacks(): Application.ActivityLifecycleCallbacks {
        return BrazeActivityLifecycleCallbackListener()
    }

    fun createBrazeClient(braze: Braze): BrazeClient {
        return object : BrazeClient {
            override fun registerPushToken(pushToken: String) {
                // The token is registered by assigning the instance's registeredPushToken
                // property.
                braze.registeredPushToken = pushToken
            }
            override fun changeUser(userId: String) {
                braze.changeUser(userId)
            }
            override fun enableSdk(context: Context) {
                Braze.enableSdk(context)
            }
            override fun disableSdk(context: Context) {
                Braze.disableSdk(context)
            }
        }
    }
}
