/*
 * Exposes the state of an external authentication web page and the token extracted from that
 * page's cookies. webPageUrlState turns each config state into a page state for the page to load.
 * Cookie strings passed to onCookiesAvailable go into a shared flow, and each one starts a token
 * extraction whose steps become result states. Cookies sent while nothing collects that flow are
 * dropped, because a MutableSharedFlow built with no arguments has no replay or buffer.
 */
package com.syleto.squirrel.android.authentication.external.viewmodel

import interactor.ExtractWebBlaBlaConnectTokenInteractor
import interactor.ExtractWebBlaBlaConnectTokenInteractor.ExtractionResult
import config.ConfigRepository
import model.ResultState
import model.WebPageUrlState
import logging.Logger
import flowutils.shareIn
import flowutils.stateIn
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import resources.StringResources

internal class WebMiteVanAuthenticationViewModel(
    configRepository: ConfigRepository,
    private val extractWebMiteVanTokenInteractor: ExtractWebBlaBlaConnectTokenInteractor
) : ViewModel() {

    /**
     * Each config state maps to one page state: Loading, Url holding the config URL as a string,
     * or Error holding the generic error message.
     */
    internal val webPageUrlState: StateFlow<WebPageUrlState?> =
        configRepository
            .configState
            .map { configState ->
                when (configState) {
                    is ConfigRepository.ConfigState.Loading ->
                        WebPageUrlState.Loading

                    is ConfigRepository.ConfigState.Success ->
                        WebPageUrlState.Url(
                            url = configState.config.url.toString()
                        )

                    is ConfigRepository.ConfigState.Error ->
                        WebPageUrlState.Error(StringResources.GENERIC_ERROR)
                }
            }
            .catch { error ->
                Logger.error(
                    error,
                    "🔓 Error while fetching the MiteVan authentication web page URL"
                )
                // catch ends the upstream flow, so after this error the state stays Error and
                // later config changes are not seen.
                emit(WebPageUrlState.Error(StringResources.GENERIC_ERROR))
            }
            .stateIn(viewModelScope, null)

    private val cookies: MutableSharedFlow<String> = MutableSharedFlow()

    /**
     * Emits inside viewModelScope, so the call never suspends the caller, and the returned Job
     * lets the caller wait for the emit or cancel it.
     */
    internal fun onCookiesAvailable(rawCookies: String): Job =
        viewModelScope.launch { cookies.emit(rawCookies) }

    /**
     * flatMapLatest cancels any extraction still running when newer cookies arrive, so only the
     * latest cookie string yields results.
     */
    internal val result: SharedFlow<ResultState> =
        cookies
            .flatMapLatest { url ->
                extractWebMiteVanTokenInteractor.extractToken(url)
                    .mapNotNull { extraction ->
                        when (extraction) {
                            is ExtractionResult.Loading -> ResultState.Loading
                            is ExtractionResult.Failure -> ResultState.Error(StringResources.GENERIC_ERROR)
                            is ExtractionResult.Success -> ResultState.Success(extraction.token)
                        }
                    }
                    .catch { error ->
                        Logger.error(
                            error,
                            "🔓 Error while parsing the MiteVan authentication cookies"
                        )
                        // `catch` ends only this extraction, so cookies sent after this error still
                        // produce results.
                        emit(ResultState.Error(StringResources.GENERIC_ERROR))
                    }
            }
            .shareIn(viewModelScope, 0)
}
