package testsupport

import android.content.Context
import app.network3.AppConfiguration
import com.syleto.squirrel.android.appsecrets.Secrets
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The native secrets library is missing on a JVM: Secrets' construction loads no library here, the
 * consent SDK gets a test key, and every other secret fails as the absent library makes it fail.
 * Needs "com.syleto.squirrel.android.appsecrets" in the test's instrumentedPackages.
 */
@Implements(Secrets::class)
class ShadowSecrets {
    @Implementation
    fun __constructor__(context: Context, appConfiguration: AppConfiguration) {}

    @Implementation
    fun getDidomiApiKey(): String = "test-consent-key"

    @Implementation
    fun getStreamApiKey(): String = throw UnsatisfiedLinkError("secrets")

    @Implementation
    fun getIdfmConnectClientSecret(): String = throw UnsatisfiedLinkError("secrets")

    @Implementation
    fun getDataDomeApiKey(): String = throw UnsatisfiedLinkError("secrets")
}
