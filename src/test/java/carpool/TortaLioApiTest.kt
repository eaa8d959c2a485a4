/*
 * Builds the app's TortaLioApi Retrofit service on the test server's URL and drives the carpool
 * preference routes with a signed-in user's token. The first test reads the four categories, sets
 * the MUSIC status, and reads it back together with its form's proposals. The second expects a 400
 * for an unsupported category and a 401 for an unknown token, both surfaced by Retrofit as
 * HttpException.
 */
package carpool

import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import testsupport.BackendRule

/** Carpool preferences read and changed through the app's TortaLioApi against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TortaLioApiTest {
    @get:Rule val backend = BackendRule()

    private val api by lazy {
        // ignoreUnknownKeys makes the converter skip response fields that the remote models do not
        // declare, so extra fields from the server do not fail decoding.
        TortaLioApiProvider.createService(
            Retrofit.Builder().baseUrl(backend.server.baseUrl)
                .addConverterFactory(Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType()))
                .build()
        )
    }

    @Test
    fun userSetsMusicPreferenceAndReadsItBack() = runBlocking {
        // The token is prefixed with the literal "JWT " and passed as the same argument on every
        // call.
        val jwt = "JWT " + backend.server.state.signIn("+33612345678").token
        val before = api.getTortaLio(emptyMap(), jwt)
        assertEquals(listOf("TALKING", "MUSIC", "SMOKING", "ANIMALS"), before.preferences.map { it.category.name })
        // A fresh user has no MUSIC status, so reading PARTIAL later proves that the update was
        // stored.
        assertNull(before.preferences.first { it.category == CarpoolPreferenceCategoryType.MUSIC }.status)

        api.updateTortaLio(emptyMap(), jwt, RemoteTortaLioRequest(CarpoolPreferenceCategoryType.MUSIC, RemoteCarpoolPreferenceStatus.PARTIAL))

        val music = api.getTortaLio(emptyMap(), jwt).preferences.first { it.category == CarpoolPreferenceCategoryType.MUSIC }
        assertEquals(RemoteCarpoolPreferenceStatus.PARTIAL, music.status)
        // The form offers exactly these three choices, in this order.
        assertEquals(listOf("OK", "PARTIAL", "NO"), music.form.proposals.map { it.type.name })
    }

    @Test
    fun unsupportedValuesAndMissingTokenAreRefused() = runBlocking {
        val jwt = "JWT " + backend.server.state.signIn("+33612345678").token
        // runCatching keeps the thrown HttpException so its status code can be asserted. If
        // nothing is thrown, casting the null result fails the test.
        val unsupported = runCatching {
            api.updateTortaLio(emptyMap(), jwt, RemoteTortaLioRequest(CarpoolPreferenceCategoryType.UNSUPPORTED, RemoteCarpoolPreferenceStatus.OK))
        }
        assertEquals(400, (unsupported.exceptionOrNull() as HttpException).code())
        // A token the server does not know is refused with 401.
        val anonymous = runCatching { api.getTortaLio(emptyMap(), "JWT unknown") }
        assertEquals(401, (anonymous.exceptionOrNull() as HttpException).code())
    }
}
