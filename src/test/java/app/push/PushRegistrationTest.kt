package app.push

import app.errors.MaintenanceMessageFetcher
import app.errors.TransientErrorChecker
import app.headers.SquirrelHeaderProvider
import app.network.TalveNorApiCallHandler
import app.network3.AppConfiguration
import app.network3.UserAgentProvider
import app.push.interactor.AcknowledgePushNotificationUseCase
import app.push.interactor.AcknowledgePushNotificationUseCase.AcknowledgeResult
import app.push.interactor.RegisterPushNotificationsTokenUseCase
import app.push.interactor.RegisterPushNotificationsTokenUseCase.RegisterResult
import app.push2.PushApiFactory
import auth.AuthenticationTokenRepository
import java.time.Clock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import networking.CallAuthenticatedApi
import networking.CallUnauthenticatedApi
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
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

/** Push token registration and push reception acknowledgement through the app's use cases against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PushRegistrationTest {
    @get:Rule val backend = BackendRule()

    /**
     * Returns the handler and the API together because each repository built in the tests takes
     * both. A null userToken means signed out: isAuthenticated is false and no Authorization
     * header is added.
     */
    private fun handlerFor(userToken: String?): Pair<TalveNorApiCallHandler, app.push2.PushNotificationApi> {
        // This fake never reports the token as expired, and a refresh always reports Refreshed,
        // whatever token was passed.
        val tokens = object : AuthenticationTokenRepository {
            override fun isAuthenticated() = userToken != null
            override fun isTokenExpired() = false
            override suspend fun refreshAuthToken() = AuthenticationTokenRepository.RefreshResult.Refreshed
            override fun getToken2() = userToken.orEmpty()
        }
        // Every request gets "JWT <token>" as its Authorization header when a token is given.
        // Without one, requests go out unchanged.
        val http = OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().apply { userToken?.let { header("Authorization", "JWT $it") } }.build())
        }.build()
        val api = PushApiFactory.create(
            Retrofit.Builder().baseUrl(backend.server.baseUrl).client(http)
                .addConverterFactory(Json.asConverterFactory("application/json".toMediaType())).build(),
        )
        // The device id is fixed as "device-1", and the clock is system UTC.
        val headers = SquirrelHeaderProvider(UserAgentProvider(AppConfiguration(RuntimeEnvironment.getApplication())), "device-1") { Clock.systemUTC() }
        // Maintenance checks go to the "maintenance" path on the same server, through the same
        // client.
        val maintenance = MaintenanceMessageFetcher(http, (backend.server.baseUrl + "maintenance").toHttpUrl())
        val authenticated = CallAuthenticatedApi(
            Dispatchers.IO, tokens, RetryOnceOnExpiredTokenPolicy(tokens), RetryTwiceWithExponentialDelayOnHttpErrorPolicy(),
            NetworkErrorRetryPolicy(), { true }, TransientErrorChecker(), maintenance, headers,
        )
        val unauthenticated = CallUnauthenticatedApi(
            Dispatchers.IO, RetryTwiceWithExponentialDelayOnHttpErrorPolicy(), NetworkErrorRetryPolicy(), { true }, TransientErrorChecker(), maintenance, headers,
        )
        // The unauthenticated caller comes first in the constructor, then the authenticated one.
        return TalveNorApiCallHandler(unauthenticated, authenticated) to api
    }

    @Test
    fun signedInUserRegistersTheTokenAndAcknowledgesAPush() = runBlocking {
        // The token comes straight from the server state and reaches the calls only through
        // handlerFor.
        val user = backend.server.state.signIn("+33612345678")
        val (handler, api) = handlerFor(user.token)

        // The use case is invoked directly with the FCM token.
        assertEquals(RegisterResult.Success, RegisterPushNotificationsTokenUseCase(PushNotificationsTokenRepositoryImpl(handler, api))("fcm-token-1"))
        assertEquals(AcknowledgeResult.Success, AcknowledgePushNotificationUseCase(PushNotificationRepositoryImpl(handler, api))("push-9", false))

        // The token is stored as registration_id under the user's uuid.
        assertEquals("fcm-token-1", backend.server.state.collection("push_tokens")[user.uuid]!!["registration_id"].asString)
        // Acknowledging with false is recorded as notifications_status DISABLED for push-9.
        assertEquals("DISABLED", backend.server.state.collection("push_receptions")["push-9"]!!["notifications_status"].asString)
    }

    @Test
    fun blankPushIdIsRefusedWithoutCallingTheServer() = runBlocking {
        val (handler, api) = handlerFor(backend.server.state.signIn("+33600000000").token)

        // A single space counts as blank and gives InvalidPushIdentifier.
        assertEquals(AcknowledgeResult.InvalidPushIdentifier, AcknowledgePushNotificationUseCase(PushNotificationRepositoryImpl(handler, api))(" ", true))
        // An empty received list shows that no request reached the server.
        assertEquals(0, backend.server.received.size)
    }

    @Test
    fun unknownSessionIsAFailureTheWorkerRetries() = runBlocking {
        // The server never issued this token, and the fake repository still reports it as valid
        // and unexpired, so it is sent as is.
        val (handler, api) = handlerFor("expired-token")

        assertEquals(RegisterResult.Failure, RegisterPushNotificationsTokenUseCase(PushNotificationsTokenRepositoryImpl(handler, api))("fcm-token-2"))
        // The refused registration leaves the push_tokens collection empty.
        assertEquals(true, backend.server.state.collection("push_tokens").isEmpty())
    }
}
