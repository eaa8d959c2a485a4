package notifications

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.FirebaseMessaging

/**
 * Provides external dependencies used for messaging and notifications.
 */
object MessagingDependencies {

    /**
     * Provides access to the Firebase messaging class.
     */
    fun getFirebaseMessaging(): FirebaseMessaging {
        // Returns the shared instance for the default FirebaseApp.
        return FirebaseMessaging.getInstance()
    }

    /**
     * Provides access to the Android NotificationManager compat version, for supporting older
     * Android versions.
     */
    fun getNotificationManager(appContext: Context): NotificationManagerCompat {
        // Wraps the given context, so pass an application context to avoid holding an activity.
        return NotificationManagerCompat.from(appContext)
    }
}
