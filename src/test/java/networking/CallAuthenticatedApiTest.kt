/*
 * Builds CallAuthenticatedApi with the real retry policies, a fixed token repository, a switchable
 * network check, and a maintenance fetcher pointed at the fake backend's maintenance route. It
 * then feeds the api blocks that throw HttpExceptions. A 503 is tried three times and ends as
 * UnderMaintenance, carrying the page text, or null when that page itself fails. A 422 ends after
 * one attempt with its code and body, and offline the block never runs. runTest on a
 * StandardTestDispatcher sharing its scheduler lets the retries' delays pass in virtual time.
 */
package networking

import app.errors.MaintenanceMessageFetcher
import app.errors.TransientErrorChecker
import app.headers.SquirrelHeaderProvider
import app.network3.AppConfiguration
import app.network3.UserAgentProvider
import auth.AuthenticationTokenRepository
import backend.BackendResponse
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.TestDispatcher
import kotlinx.coroutines.test.runTest
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.HttpException
import retrofit2.Response
import retry.NetworkErrorRetryPolicy
import retry.RetryOnceOnExpiredTokenPolicy
import retry.RetryTwiceWithExponentialDelayOnHttpErrorPolicy
import testsupport.BackendRule
import java.time.Clock
import javax.inject.Provider

/**
 * How a failing call ends once the retries are used up.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CallAuthenticatedApiTest {
    @get:Rule val backend = BackendRule()

    /**
     * The token state is kept out of the way: always authenticated, never expired, and a refresh
     * would succeed.
     */
    private val tokens = object : AuthenticationTokenRepository {
        override fun isAuthenticated() = true
        override fun isTokenExpired() = false
        override suspend fun refreshAuthToken() = AuthenticationTokenRepository.RefreshResult.Refreshed
        override fun getToken2() = "token"
    }

    /**
     * online is read by the NetworkAvailabilityProvider lambda. The dispatcher must share
     * runTest's scheduler for the retry delays to advance virtually.
     */
    private fun call(dispatcher: TestDispatcher, online: Boolean = true): CallAuthenticatedApi {
        val config = AppConfiguration(RuntimeEnvironment.getApplication())
        return CallAuthenticatedApi(
            dispatcher, tokens, RetryOnceOnExpiredTokenPolicy(tokens), RetryTwiceWithExponentialDelayOnHttpErrorPolicy(),
            NetworkErrorRetryPolicy(), NetworkAvailabilityProvider { online }, TransientErrorChecker(),
            MaintenanceMessageFetcher(OkHttpClient(), "${backend.server.baseUrl}maintenance".toHttpUrl()),
            SquirrelHeaderProvider(UserAgentProvider(config), "device-1", Provider { Clock.systemUTC() }),
        )
    }

    /**
     * Retrofit's Response.error builds a failed response with this code and body. The body
     * defaults to an empty JSON object.
     */
    private fun http(code: Int, body: String = "{}") = HttpException(Response.error<Any>(code, body.toResponseBody()))

    @Test
    fun serverDownAfterRetriesEndsUnderMaintenanceWithTheMessage() = runTest {
        backend.server.route("GET", "maintenance") { BackendResponse(200, "Back at noon", "text/plain") }
        var attempts = 0

        // attempts counts each run of the block: the first call plus two retries makes 3.
        val result = call(StandardTestDispatcher(testScheduler)).invoke<String> { attempts++; throw http(503) }

        assertEquals(CallAuthenticatedApi.ApiResult.Error<String>(NetworkError.UnderMaintenance("Back at noon")), result)
        assertEquals(3, attempts)
    }

    @Test
    fun serverDownWithAFailingMaintenancePageGivesNoMessage() = runTest {
        // The maintenance page itself answers 503 with HTML, and this must give a null message
        // rather than that HTML.
        backend.server.route("GET", "maintenance") { BackendResponse(503, "<html>Service Unavailable</html>", "text/html") }

        val result = call(StandardTestDispatcher(testScheduler)).invoke<String> { throw http(503) }

        assertEquals(CallAuthenticatedApi.ApiResult.Error<String>(NetworkError.UnderMaintenance(null)), result)
    }

    @Test
    fun clientErrorEndsAtOnceWithItsBodyAndOfflineMakesNoCall() = runTest {
        var attempts = 0
        val dispatcher = StandardTestDispatcher(testScheduler)

        val result = call(dispatcher).invoke<String> { attempts++; throw http(422, "{\"message\":\"bad\"}") }
        // The offline call would add to attempts if its block ran.
        val offline = call(dispatcher, online = false).invoke<String> { attempts++; "never" }

        assertEquals(CallAuthenticatedApi.ApiResult.Error<String>(NetworkError.HttpError(422, "{\"message\":\"bad\"}")), result)
        assertEquals(CallAuthenticatedApi.ApiResult.Error<String>(NetworkError.NoInternetConnection), offline)
        // The single attempt comes from the 422 alone: the client error is not retried and the
        // offline call never runs its block.
        assertEquals(1, attempts)
    }
}
