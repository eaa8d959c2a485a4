/*
 * Runs the partner account-linking flow and publishes each step as an AccountLinkState on one
 * shared flow. onAccountLinkAction fetches an authorization request and maps it to a state; an
 * Authorize state carries that request. onAuthorizationResponseAvailable takes the resulting
 * Intent, turns it into a link through the repository and publishes the outcome. Both paths run on
 * the injected dispatcher inside viewModelScope, so they stop when the ViewModel is cleared, and
 * any thrown error becomes a generic Error state.
 */
package com.syleto.squirrel.android.partner.presentation.viewmodel

import O6.IdfmConnectAuthorizationRequestProvider
import O6.IdfmConnectAuthorizationResponseHandler
import Rq.Logger
import U9.LinkStrategy
import V9.ExternalPartnerLinkRepository
import Z9.AccountLinkState
import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import aa.Tracker
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest
import q8.StringResources

class IdfmSubscriptionAccountLinkingViewModel(
    private val authorizationRequestProvider: IdfmConnectAuthorizationRequestProvider,
    private val authorizationResponseHandler: IdfmConnectAuthorizationResponseHandler,
    private val linkRepository: ExternalPartnerLinkRepository,
    private val tracker: Tracker,
    private val dispatcher: CoroutineDispatcher,
) : ViewModel() {

    /**
     * Created with no replay and no buffer, so a state emitted while nothing collects is dropped,
     * and emit suspends until every current subscriber has taken the value.
     */
    private val stateFlow = MutableSharedFlow<AccountLinkState>()

    /**
     * Exposed as a read-only SharedFlow so that only this ViewModel can emit states.
     */
    val state: SharedFlow<AccountLinkState>
        get() = stateFlow

    fun onAccountLinkAction() {
        // Tracking in onStart runs before the fetch begins, and each call launches a separate
        // collection, so repeated calls run side by side.
        authorizationRequestProvider
            .fetchAuthorizationRequest()
            .onStart(action = { tracker.trackAccountLinkAction() })
            .onEach { stateFlow.emit(it.toAccountLinkState()) }
            .catch { error ->
                Logger.e(error, "🚇 Error while fetching IDFMConnect authorization request")
                // Because catch sits after onEach, it handles failures from tracking, fetching and
                // mapping alike, and the flow then completes after this one Error.
                stateFlow.emit(AccountLinkState.Error(StringResources.errorMessage))
            }
            .flowOn(dispatcher)
            .launchIn(viewModelScope)
    }

    fun onAuthorizationResponseAvailable(authorizationResponse: Intent) {
        // A Request result is exchanged with the Standard strategy, its authorization code and its
        // code verifier. For example, a link flow that emits Pending and then Success publishes
        // Loading and then Success.
        authorizationResponseHandler
            .handleAuthorizationResponse(authorizationResponse)
            // Only the latest authorization result is followed; a newer one cancels the running link.
            .transformLatest { result ->
                when (result) {
                    is IdfmConnectAuthorizationResponseHandler.Result.Success -> flowOf(AccountLinkState.Success)
                    is IdfmConnectAuthorizationResponseHandler.Result.Failure -> flowOf(
                        AccountLinkState.Error(
                            StringResources.errorMessage
                        )
                    )
                    is IdfmConnectAuthorizationResponseHandler.Result.Cancelled -> flowOf(AccountLinkState.Cancelled)
                    is IdfmConnectAuthorizationResponseHandler.Result.Request -> linkRepository
                        .link(LinkStrategy.Standard, result.authorizationCode(), result.codeVerifier())
                        .map { it.toLinkState() }
                }.let { emitAll(it) }
            }
            .onEach { stateFlow.emit(it) }
            .catch { error ->
                Logger.e(error, "🚇 Error while linking authenticated user to IDFM partner")
                // Errors thrown by the handler or by the repository link both end here with the
                // same generic message.
                stateFlow.emit(AccountLinkState.Error(StringResources.errorMessage))
            }
            .flowOn(dispatcher)
            .launchIn(viewModelScope)
    }

    /**
     * An Action.Success maps directly to Success without an Authorize step, while a Request
     * carries its authorization request into Authorize.
     */
    private fun IdfmConnectAuthorizationRequestProvider.Action.toAccountLinkState(): AccountLinkState =
        when (this) {
            is IdfmConnectAuthorizationRequestProvider.Action.Success -> AccountLinkState.Success
            is IdfmConnectAuthorizationRequestProvider.Action.Failure -> AccountLinkState.Error(StringResources.errorMessage)
            is IdfmConnectAuthorizationRequestProvider.Action.Request -> AccountLinkState.Authorize(authorizationRequest())
        }

    /**
     * Pending becomes Loading, so a link still in progress is published as an intermediate state
     * before its final one.
     */
    private fun ExternalPartnerLinkRepository.LinkStatus.toLinkState(): AccountLinkState =
        when (this) {
            is ExternalPartnerLinkRepository.LinkStatus.Success -> AccountLinkState.Success
            is ExternalPartnerLinkRepository.LinkStatus.Error -> AccountLinkState.Error(StringResources.errorMessage)
            is ExternalPartnerLinkRepository.LinkStatus.Pending -> AccountLinkState.Loading
            is ExternalPartnerLinkRepository.LinkStatus.Unlinked -> AccountLinkState.Unlinked
        }
}
