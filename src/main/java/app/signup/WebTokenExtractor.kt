package app.signup

import auth.onboarding.LoginConfigSource
import auth.onboarding.LoginConfigSource.ConnectConfigState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull

/**
 * Reads the partner account's access token out of the cookies of its web sign-in page: the cookie
 * named by the configuration's access token key.
 */
class WebTokenExtractor(private val configRepository: LoginConfigSource) {

    sealed interface TokenResult {
        /** These cookies hold no token (the user has not signed in on the page yet). */
        data object Failure : TokenResult
        /** No token can be read: the configuration naming its cookie is unavailable. */
        data object NoToken : TokenResult
        data class Success(val accessToken: String) : TokenResult
    }

    fun observe(cookies: String?): Flow<TokenResult> = configRepository.observeConnectConfig().mapNotNull { state ->
        when (state) {
            is ConnectConfigState.ConnectConfigProgress -> null
            is ConnectConfigState.ConnectConfigError -> TokenResult.NoToken
            is ConnectConfigState.ConnectConfigSuccess -> cookies.orEmpty().split(';')
                .map { it.trim().split('=', limit = 2) }
                .firstOrNull { it.size == 2 && it[0] == state.miteVanConfig.accessTokenKey && it[1].isNotBlank() }
                ?.let { TokenResult.Success(it[1]) }
                ?: TokenResult.Failure
        }
    }
}
