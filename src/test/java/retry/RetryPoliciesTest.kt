/*
 * Exercises three retry policies and the transient-error checker. Each policy is called with an
 * error and a zero-based attempt number and answers whether to retry. runTest's virtual clock,
 * read through currentTime, measures how long a policy waits before answering, with no real
 * waiting. Tokens is an in-memory token repository that returns a fixed refresh result and counts
 * each refresh.
 */
package retry

import app.errors.TransientErrorChecker
import auth.AuthenticationTokenRepository
import auth.AuthenticationTokenRepository.RefreshResult
import com.syleto.squirrel.android.common.networking.retry.CannotRefreshAuthTokenException
import kotlinx.coroutines.test.currentTime
import kotlinx.coroutines.test.runTest
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException
import java.net.SocketTimeoutException

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RetryPoliciesTest {
    /**
     * Builds an HttpException for any status code, with a tiny JSON body.
     */
    private fun http(code: Int) = HttpException(Response.error<Any>(code, "{}".toResponseBody()))

    /**
     * Always authenticated with an unexpired token; each refreshAuthToken call returns the given
     * result and bumps the counter.
     */
    private class Tokens(val result: RefreshResult) : AuthenticationTokenRepository {
        var refreshes = 0
        override fun isAuthenticated() = true
        override fun isTokenExpired() = false
        override suspend fun refreshAuthToken(): RefreshResult = result.also { refreshes++ }
        override fun getToken2() = "token"
    }

    @Test
    fun expiredTokenPolicyRefreshesOnceOnA401Only() = runTest {
        val tokens = Tokens(RefreshResult.Refreshed)
        val policy = RetryOnceOnExpiredTokenPolicy(tokens)
        // Only the first 401 is retried: attempt 1 and a 403 are refused, and the counter shows a
        // single refresh.
        assertTrue(policy(http(401), 0))
        assertFalse(policy(http(401), 1))
        assertFalse(policy(http(403), 0))
        assertEquals(1, tokens.refreshes)
        // A failed refresh still allows the retry.
        assertTrue(RetryOnceOnExpiredTokenPolicy(Tokens(RefreshResult.Failed(IOException()))).invoke(http(401), 0))
    }

    @Test(expected = CannotRefreshAuthTokenException::class)
    fun expiredTokenPolicyStopsWhenTheUserIsNoLongerAuthenticated() = runTest {
        // A NotAuthenticated refresh makes the policy throw instead of answering.
        RetryOnceOnExpiredTokenPolicy(Tokens(RefreshResult.NotAuthenticated(IOException()))).invoke(http(401), 0)
    }

    @Test
    fun httpPolicyRetriesServerErrorsAndLockedTwiceWithGrowingDelay() = runTest {
        val policy = RetryTwiceWithExponentialDelayOnHttpErrorPolicy()
        // The first retry waits 3 s of virtual time and the second 9 s more, 12 s in all. 423
        // Locked is retried like 503. A third attempt, a 404 or a non-HTTP error is refused.
        assertTrue(policy(http(503), 0))
        assertEquals(3_000, currentTime)
        assertTrue(policy(http(423), 1))
        assertEquals(12_000, currentTime)
        assertFalse(policy(http(500), 2))
        assertFalse(policy(http(404), 0))
        assertFalse(policy(IOException(), 0))
    }

    @Test
    fun networkPolicyRetriesIoErrorsTwice() = runTest {
        val policy = NetworkErrorRetryPolicy()
        // The delays match the HTTP policy, so two retries end at 12 s. A subclass of IOException
        // also counts, while an HttpException does not.
        assertTrue(policy(IOException(), 0))
        assertTrue(policy(SocketTimeoutException(), 1))
        assertEquals(12_000, currentTime)
        assertFalse(policy(IOException(), 2))
        assertFalse(policy(http(503), 0))
    }

    @Test
    fun transientErrorsAreServerErrorsAndConnectionFailures() {
        // A 502 and a timeout are transient. A 423 and a plain IOException are not, unlike in the
        // retry policies above.
        val checker = TransientErrorChecker()
        assertTrue(checker.isTransientError(http(502)))
        assertFalse(checker.isTransientError(http(423)))
        assertTrue(checker.isTransientError(SocketTimeoutException()))
        assertFalse(checker.isTransientError(IOException()))
    }
}
