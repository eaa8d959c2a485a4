/*
 * Builds an AuthenticationTokenRepository from two sources. The session manager answers whether a
 * token exists, whether it has expired, and what it is, while the user-token repository's Rx
 * stream performs the refresh. A refresh counts as Refreshed only once that stream completes, and
 * an error from the stream becomes NotAuthenticated or Failed.
 */
package app.di3

import com.syleto.squirrel.base.data.net.UserNotAuthenticatedException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.rx2.asFlow
import auth.AuthenticationTokenRepository
import session.SessionManager
import session.UserTokenRepository

object AuthenticationTokenModule {
    fun provideAuthenticationTokenRepository(
        userTokenNetProvider: UserTokenRepository,
        userToken: SessionManager
    ): AuthenticationTokenRepository = object : AuthenticationTokenRepository {
        override fun isAuthenticated(): Boolean = userToken.hasUserToken()
        override fun isTokenExpired(): Boolean = userToken.isUserTokenExpired()
        override suspend fun refreshAuthToken(): AuthenticationTokenRepository.RefreshResult {
            return try {
                // Collecting with no action drains the stream and discards its values. The call
                // suspends until the stream completes, so a stream that never completes never
                // yields Refreshed.
                userTokenNetProvider.userTokenStream.asFlow().collect()
                AuthenticationTokenRepository.RefreshResult.Refreshed
            } catch (e: Throwable) {
                // A UserNotAuthenticatedException maps to NotAuthenticated; every other Throwable
                // maps to Failed, except cancellation, which is rethrown.
                if (e is CancellationException) throw e
                if (e is UserNotAuthenticatedException) {
                    AuthenticationTokenRepository.RefreshResult.NotAuthenticated(e)
                } else {
                    AuthenticationTokenRepository.RefreshResult.Failed(e)
                }
            }
        }
        override fun getToken2(): String = userToken.getUserToken()
    }
}
