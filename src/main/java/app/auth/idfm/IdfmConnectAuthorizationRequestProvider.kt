/*
 * Turns the observed IDFM Connect login configuration into a stream of authorization outcomes:
 * progress, error, or an Intent that starts the AppAuth authorization flow. Each config state maps
 * to exactly one result. A success state builds an OpenID authorization-code request from the
 * config's endpoints and redirect URI. Any exception thrown upstream ends the stream with Error.
 */
package app.auth.idfm

import android.content.Intent
import android.net.Uri
import auth.onboarding.LoginConfigSource
import auth.onboarding.LoginConfigSource.ConnectConfigState
import java.net.URI
import java.net.URL
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import logging.Logger2
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration

class IdfmConnectAuthorizationRequestProvider(
    private val configRepository: LoginConfigSource,
    private val authorizationService: AuthorizationService,
    private val defaultDispatcher: CoroutineDispatcher
) {

    /**
     * Collectors always receive Progress first, then one result for each config state the
     * repository emits.
     */
    sealed interface AuthorizationResult {
        data object Progress : AuthorizationResult
        data object Error : AuthorizationResult

        /**
         * Carries the Intent a caller launches to open the authorization flow, produced only when
         * every step of the config chain yields a value.
         */
        data class Success(val authorizationRequestIntent: Intent) : AuthorizationResult
    }

    /**
     * Each config emission is mapped on its own, so a later config change yields a new result;
     * operator invoke lets callers write provider().
     */
    operator fun invoke(): Flow<AuthorizationResult> =
        configRepository.observeConnectConfig()
            .map { state ->
                when (state) {
                    is ConnectConfigState.ConnectConfigProgress -> AuthorizationResult.Progress
                    is ConnectConfigState.ConnectConfigError -> AuthorizationResult.Error
                    is ConnectConfigState.ConnectConfigSuccess -> {
                        // A missing config, a missing request or a null intent each collapse to
                        // Error instead of throwing.
                        state.idfmConnectConfig?.let { config ->
                            buildAuthorizationRequest(config)?.let { authRequest ->
                                authorizationService.getAuthorizationRequestIntent(authRequest)?.let { intent ->
                                    AuthorizationResult.Success(intent)
                                } ?: AuthorizationResult.Error
                            } ?: AuthorizationResult.Error
                        } ?: AuthorizationResult.Error
                    }
                }
            }
            .onStart {
                Logger2.d("\uD83D\uDD13 Start building the IDFMConnect authorization request Intent")
                // Emitted before the config flow is collected, so an initial progress state from
                // the repository produces two Progress values in a row.
                emit(AuthorizationResult.Progress)
            }
            .catch { e ->
                Logger2.e(e, "\uD83D\uDD13 Error while building the IDFMConnect authorization request Intent")
                // catch sees only failures from the upstream map and onStart; after emitting Error
                // the flow completes and stops observing config.
                emit(AuthorizationResult.Error)
            }
            .flowOn(defaultDispatcher)

    /**
     * Build AuthorizationRequest containing all requested details
     */
    private fun buildAuthorizationRequest(idfmConnectConfig: LoginConfigSource.ConnectConfigState.IdfmConnectConfig):
        AuthorizationRequest {
        // The endpoints come straight from the config, so no discovery document is fetched.
        val serviceConfiguration = AuthorizationServiceConfiguration(
            idfmConnectConfig.authorizationEndpointUrl.toUri(),
            idfmConnectConfig.tokenEndpointUrl.toUri()
        )
        // Response type code selects the authorization-code flow; the openid scope makes it an
        // OpenID Connect request, and email adds the email claim.
        return AuthorizationRequest.Builder(
            serviceConfiguration,
            "your-client-id",
            "code",
            idfmConnectConfig.redirectUri.toUri()
        ).setScopes("openid", "email").build()
    }

    /**
     * Both converters go through the string form because AppAuth takes android.net.Uri, not
     * java.net types.
     */
    private fun URI.toUri(): Uri = Uri.parse(toString())
    private fun URL.toUri(): Uri = Uri.parse(toString())

    companion object {

    }
}
