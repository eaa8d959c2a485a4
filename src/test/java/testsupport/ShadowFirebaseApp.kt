package testsupport

import com.google.firebase.FirebaseApp
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * On a device, Firebase's own content provider creates the default FirebaseApp before the
 * application starts; Robolectric creates no providers, so the first getInstance() does it here
 * from the same google_* resources.
 */
@Implements(FirebaseApp::class)
class ShadowFirebaseApp {
    companion object {
        @JvmStatic
        @Implementation
        fun getInstance(): FirebaseApp {
            val app = RuntimeEnvironment.getApplication()
            return FirebaseApp.getApps(app).firstOrNull() ?: checkNotNull(FirebaseApp.initializeApp(app))
        }
    }
}
