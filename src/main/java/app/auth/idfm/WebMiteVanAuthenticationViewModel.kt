/*
 * Turns the login configuration into the state of the MiteVan web login page URL, and turns
 * cookies reported by that page into authentication results. Callers pass cookies to
 * onCookiesAvailable, which pushes them into cookieEvents. result maps each cookie string through
 * tokenInteractor.observe to Success, Error or Ignored. Both public flows log upstream exceptions
 * and emit a generic error instead of failing.
 */
package app.auth.idfm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.model.AuthenticationResult
import app.auth.model.WebPageUrlState
import androidx.core.os.shareWithDefault
import androidx.core.os.stateInDefault
import logging.Logger2
import app.quickstart.common.ExtraResourceIds
import app.signup.WebTokenExtractor
import app.signup.WebTokenExtractor.TokenResult
import auth.onboarding.LoginConfigSource
import auth.onboarding.LoginConfigSource.ConnectConfigState.ConnectConfigError
import auth.onboarding.LoginConfigSource.ConnectConfigState.ConnectConfigProgress
import auth.onboarding.LoginConfigSource.ConnectConfigState.ConnectConfigSuccess
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch

class WebMiteVanAuthenticationViewModel(
    configRepository: LoginConfigSource,
    extractWebMiteVanTokenInteractor: WebTokenExtractor,
) : ViewModel() {
    private val tokenInteractor = extractWebMiteVanTokenInteractor

    /**
     * Once catch emits Error, this flow completes, so later config changes no longer reach the
     * state.
     */
    val webPageUrlState: StateFlow<WebPageUrlState?> =
        configRepository.observeConnectConfig()
            .map {
                when (it) {
                    is ConnectConfigProgress -> WebPageUrlState.Loading
                    is ConnectConfigError -> WebPageUrlState.Error(ExtraResourceIds.genericError)
                    is ConnectConfigSuccess -> WebPageUrlState.Success(
                        it.miteVanConfig.loginPageUrl.toString()
                    )
                }
            }
            .catch {
                Logger2.error(it,  "🔓 Error while fetching the MiteVan authentication web page URL")
                emit(WebPageUrlState.Error(ExtraResourceIds.genericError))
            }
            .stateInDefault(viewModelScope, null)

    /**
     * There is no replay or buffer, so cookies emitted while nothing collects this flow are
     * dropped.
     */
    private val cookieEvents = MutableSharedFlow<String>()

    val result: SharedFlow<AuthenticationResult> =
        cookieEvents
            .flatMapLatest { cookies ->
                tokenInteractor.observe(cookies)
                    .mapNotNull {
                        // A Failure maps to Ignored, not to an error. No branch yields null, so
                        // mapNotNull passes every value.
                        when (it) {
                            is TokenResult.Failure -> AuthenticationResult.Ignored
                            is TokenResult.NoToken -> AuthenticationResult.Error(ExtraResourceIds.genericError)
                            is TokenResult.Success -> AuthenticationResult.Success(it.accessToken)
                        }
                    }
                    // Ends only this extraction, so cookies sent after the error still yield results.
                    .catch {
                        Logger2.error(it,  "🔓 Error while parsing the MiteVan authentication cookies")
                        emit(AuthenticationResult.Error(ExtraResourceIds.genericError))
                    }
            }
            .shareWithDefault(viewModelScope, replay = 0)

    /**
     * Launching a coroutine lets non-suspending callers use this even though emit can suspend.
     */
    fun onCookiesAvailable(cookies: String) = viewModelScope.launch {
        cookieEvents.emit(cookies)
    }
}
