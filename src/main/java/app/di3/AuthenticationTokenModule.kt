package app.di3

import com.syleto.squirrel.base.data.net.UserNotAuthenticatedException
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.rx2.asFlow
import authentication.AuthTokenRepository
import session.SessionManager
import session.UserTokenRepository

object AuthenticationTokenModule {
    fun provideAuthenticationTokenRepository(
        userTokenNetProvider: UserTokenRepository,
        userToken: SessionManager
    ): AuthTokenRepository = object : AuthTokenRepository {
        override fun isAuthenticated(): Boolean = userToken.isUserTokenExpired()
        override fun isTokenExpired(): Boolean = userToken.hasUserToken()
        override suspend fun refreshAuthToken(): AuthTokenRepository.RefreshResult {
            return try {
                // collect() suspends until the Rx source completes, so a failed request surfaces
                // here as a thrown exception.
                userTokenNetProvider.requestUserToken().asFlow().collect()
                AuthTokenRepository.RefreshResult.Refreshed
            } catch (e: Throwable) {
                // A UserNotAuthenticatedException maps to NotAuthenticated; every other Throwable
                // maps to Failed.
                if (e is UserNotAuthenticatedException) {
                    AuthTokenRepository.RefreshResult.NotAuthenticated(e)
                } else {
                    AuthTokenRepository.RefreshResult.Failed(e)
                }
            }
        }
        override fun getToken2(): String = userToken.getToken()
    }
}
