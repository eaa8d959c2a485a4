/*
 * Wires SignUpApiCallHandler to a TalveNorApiCallHandler built from the app's
 * CallUnauthenticatedApi and CallAuthenticatedApi, to a DataStore-backed PreferenceRepositoryImpl
 * in a temporary folder, and to the SignUpApi on the BackendRule server. The handler is called
 * with a lambda that gets the default headers and the authorization value and makes the actual
 * call. The user-token repository reports no authentication and throws if a refresh or token is
 * asked for, so a call can pass only with the stored sign-up token.
 */
package authentication.data

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.auth.signin.PreferenceRepositoryImpl
import app.errors.MaintenanceMessageFetcher
import app.errors.TransientErrorChecker
import app.headers.SquirrelHeaderProvider
import app.network.TalveNorApiCallHandler
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult
import app.network3.AppConfiguration
import app.network3.UserAgentProvider
import auth.AuthenticationTokenRepository
import authentication.SignUpApiFactory
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import localpreferences.LocalPreferencesDataStore
import networking.CallAuthenticatedApi
import networking.CallUnauthenticatedApi
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import retry.NetworkErrorRetryPolicy
import retry.RetryOnceOnExpiredTokenPolicy
import retry.RetryTwiceWithExponentialDelayOnHttpErrorPolicy
import testsupport.BackendRule
import java.io.File
import java.time.Clock

/** Sign-up step calls carry the stored sign-up token as "JWT <token>"; a missing or refused token is InvalidAuthToken. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SignUpApiCallHandlerTest {
    @get:Rule val backend = BackendRule()
    /**
     * Gives each test its own folder for the preferences file, removed after the test.
     */
    @get:Rule val folder = TemporaryFolder()

    /**
     * Lazy, because folder.root exists only once the rule has run; building the store earlier
     * would fail.
     */
    private val store by lazy {
        PreferenceRepositoryImpl(LocalPreferencesDataStore(PreferenceDataStoreFactory.create { File(folder.root, "user_preferences.preferences_pb") }))
    }
    private val api by lazy {
        SignUpApiFactory.createSignUpApi(
            Retrofit.Builder().baseUrl(backend.server.baseUrl)
                .addConverterFactory(Json { ignoreUnknownKeys = true; explicitNulls = false }.asConverterFactory("application/json".toMediaType()))
                .build(),
        )
    }
    private val handler by lazy {
        // Headers are built with device id "device-1" and a UTC clock.
        val headers = SquirrelHeaderProvider(UserAgentProvider(AppConfiguration(RuntimeEnvironment.getApplication())), "device-1") { Clock.systemUTC() }
        // The maintenance fetcher points at the server's "maintenance" path, appended to the base
        // URL.
        val maintenance = MaintenanceMessageFetcher(OkHttpClient(), "${backend.server.baseUrl}maintenance".toHttpUrl())
        val tokens = object : AuthenticationTokenRepository {
            override fun isAuthenticated() = false
            override fun isTokenExpired() = false
            override suspend fun refreshAuthToken() = error("no user")
            override fun getToken2() = error("no user")
        }
        val calls = TalveNorApiCallHandler(
            CallUnauthenticatedApi(Dispatchers.IO, RetryTwiceWithExponentialDelayOnHttpErrorPolicy(), NetworkErrorRetryPolicy(), { true }, TransientErrorChecker(), maintenance, headers),
            CallAuthenticatedApi(Dispatchers.IO, tokens, RetryOnceOnExpiredTokenPolicy(tokens), RetryTwiceWithExponentialDelayOnHttpErrorPolicy(), NetworkErrorRetryPolicy(), { true }, TransientErrorChecker(), maintenance, headers),
        )
        SignUpApiCallHandler(calls, store, headers)
    }

    /**
     * Runs one name-step call through the handler and blocks until its AuthenticatedApiResult is
     * known.
     */
    private fun nameStep() = runBlocking { handler { api.getSignUpName(it.defaultHeaders, it.authorizationHeaderValue) } }

    @Test
    fun storedSignUpTokenAuthorizesTheStepUntilTheSignUpIsCancelled() = runBlocking {
        // Seeds a sign-up under key "sign-up-1" so the server accepts that token and returns
        // first_name "Ana".
        backend.server.state.collection("sign_ups")["sign-up-1"] = JsonObject().apply { addProperty("first_name", "Ana") }
        store.saveSignUpToken("sign-up-1")

        val name = nameStep() as AuthenticatedApiResult.AuthenticatedSuccess
        assertEquals("Ana", name.response.firstName)
        // The one logged request carried the stored token.
        assertEquals("sign-up-1", backend.server.received.single().token)

        store.cancelSignUp()
        assertEquals(AuthenticatedApiResult.InvalidAuthToken, nameStep())
        // The size staying at 1 shows that after cancellation the handler returns InvalidAuthToken
        // without calling the server.
        assertEquals(1, backend.server.received.size)
    }

    @Test
    fun tokenTheServerRefusesIsInvalidAuthToken() {
        // "expired" has no entry in sign_ups, so the server refuses it and the handler maps that
        // refusal to InvalidAuthToken.
        runBlocking { store.saveSignUpToken("expired") }
        assertEquals(AuthenticatedApiResult.InvalidAuthToken, nameStep())
    }
}
