/*
 * Turns the Intent returned by an OpenID authorization redirect into a Flow of Result values,
 * exchanging the received authorization code for tokens. The flow emits Processing first, then one
 * outcome. A null intent or an unparsable response gives Failure, and a user-cancelled error gives
 * Cancelled. Otherwise a TokenRequest is built from the parsed response and passed to
 * exchangeToken, which turns the AuthorizationService callback into a suspending call. Exceptions
 * thrown upstream become Failure, and all upstream work runs on the injected dispatcher.
 */
package app.auth.idfm

import android.content.Intent
import net.openid.appauth.ClientSecretBasic as ClientSecretAuthentication
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.Logger
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.ClientAuthentication
import net.openid.appauth.TokenRequest
import kotlin.coroutines.resume

/**
 * Handler responsible of token exchange from received authorization response.
 *
 * @param authorizationService [AuthorizationService]
 * @param clientSecret IDFM Connect client secret
 * @param defaultDispatcher app CoroutineDispatcher
 */
class IdfmConnectAuthorizationResponseHandler(
    private val authorizationService: AuthorizationService,
    private val clientSecret: String,
    private val defaultDispatcher: CoroutineDispatcher,
) {

    /**
     * Handle authorization response.
     *
     * @param authorizationResponse authorization response
     * @return a [Flow] emitting [Result].
     */
    operator fun invoke(authorizationResponse: Intent?): Flow<Result> = flow {
        if (authorizationResponse == null) {
            emit(Result.Failure)
            return@flow
        }

        val authorizationError = parseAuthorizationException(authorizationResponse)
        // Only user cancellation stops the flow here; any other error falls through, and the
        // outcome then depends on whether a response can still be parsed from the same intent.
        if (authorizationError?.isCancelled == true) {
            emit(Result.Cancelled)
            return@flow
        }

        val tokenRequest = parseTokenRequest(authorizationResponse)
        // A null request means the intent carried no parsable authorization response, so there is
        // no code to exchange.
        if (tokenRequest == null) {
            emit(Result.Failure)
            return@flow
        }
        // The alias maps to AppAuth's ClientSecretBasic, so the secret is sent with HTTP Basic
        // client authentication.
        val clientAuthentication = ClientSecretAuthentication(clientSecret)
        // Suspends until the service callback fires, so the single outcome is emitted only after
        // the network exchange finishes.
        val tokenRequestResult = exchangeToken(
            tokenRequest,
            clientAuthentication,
        )
        emit(tokenRequestResult)
    }
        .onStart {
            Logger.d("\uD83D\uDD13 Start processing the IDFMConnect authorization response")
            // Runs before the flow block, so a collector sees Processing ahead of every outcome,
            // including early Failure or Cancelled.
            emit(Result.Processing)
        }
        .onEach {
            // Also runs for Processing; Success results log with masked tokens because of their
            // toString override.
            Logger.d("\uD83D\uDD13 IDFMConnect authorization response processing result: %s", it)
        }
        .catch { error ->
            Logger.e(
                error,
                "\uD83D\uDD13 Error while processing the IDFMConnect authorization response",
            )
            // catch covers only exceptions from upstream operators, so a failing collector is not
            // turned into Failure; the collector may then see Processing followed by Failure.
            emit(Result.Failure)
        }
        .flowOn(defaultDispatcher)

    /**
     * Launch token request.
     */
    suspend fun exchangeToken(
        tokenRequest: TokenRequest,
        clientAuthentication: ClientAuthentication,
    ): Result = suspendCancellableCoroutine { continuation ->
        authorizationService.performTokenRequest(
            tokenRequest,
            clientAuthentication,
        ) { tokenResponse, exception ->
            val accessToken = tokenResponse?.accessToken
            val refreshToken = tokenResponse?.refreshToken
            val accessTokenExpirationTime = tokenResponse?.accessTokenExpirationTime
            val result = when {
                // Cancellation is checked before the tokens, so a cancelled callback gives
                // Cancelled even if a response object is present.
                exception?.isCancelled == true -> Result.Cancelled
                // All three values must be present for Success, although only the two tokens are
                // carried; a response without an expiry time gives Failure.
                accessToken.isNullOrBlank() ||
                    refreshToken.isNullOrBlank() ||
                    accessTokenExpirationTime == null -> Result.Failure

                else -> Result.Success(
                    accessToken = accessToken,
                    refreshToken = refreshToken,
                )
            }
            // The callback resumes the continuation exactly once, whichever branch was chosen.
            continuation.resume(result)
        }
    }

    /**
     * Equality against the library's user-cancelled general error, so other error types and codes
     * count as not cancelled.
     */
    private val AuthorizationException.isCancelled: Boolean
        get() = this == AuthorizationException.GeneralErrors.USER_CANCELED_AUTH_FLOW

    /**
     * Parse intent for authorization error.
     */
    private fun parseAuthorizationException(
        authorizationResponse: Intent,
    ): AuthorizationException? = AuthorizationException.fromIntent(authorizationResponse)

    /**
     * Parse intent for token request.
     */
    private fun parseTokenRequest(
        authorizationResponse: Intent,
    ): TokenRequest? = AuthorizationResponse.fromIntent(authorizationResponse)
        ?.let { authorizationResponse ->
            TokenRequest.Builder(
                authorizationResponse.request.configuration,
                authorizationResponse.request.clientId,
            )
                .setGrantType(GRANT_TYPE)
                .setAuthorizationCode(authorizationResponse.authorizationCode)
                .setRedirectUri(authorizationResponse.request.redirectUri)
                .setCodeVerifier(authorizationResponse.request.codeVerifier)
                .setScope(authorizationResponse.request.scope)
                .setAdditionalParameters(authorizationResponse.additionalParameters)
                .build()
        }

    /**
     * Token request result.
     */
    sealed interface Result {
        /**
         * Cancelled by user.
         */
        object Cancelled : Result

        /**
         * Failure.
         */
        object Failure : Result

        /**
         * Processing.
         */
        object Processing : Result

        /**
         * [Success].
         *
         * @property accessToken access token
         * @property refreshToken refresh token
         */
        data class Success(
            val accessToken: String,
            val refreshToken: String,
        ) : Result {
            // Tokens are masked so that logging a result does not leak them
            override fun toString(): String = "Success(accessToken=***, refreshToken=***)"
        }
    }

    private companion object {
        /**
         * The authorization-code grant, sent together with the code verifier taken from the
         * original request.
         */
        const val GRANT_TYPE = "authorization_code"
    }
}
