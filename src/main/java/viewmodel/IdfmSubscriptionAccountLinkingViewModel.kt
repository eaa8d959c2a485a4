package viewmodel

import accountlink.IdfmSubscriptionAccountLinkingUiState
import altetro.analytics.AltetroAnalytics
import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.idfm.IdfmConnectAuthorizationResponseHandler
import app.auth.idfm.IdfmConnectAuthorizationRequestProvider
import app.quickstart.common.ExtraResourceIds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import partner.PartnerRepository
import app.subscription.SubscriptionProvider
import timber.log.Timber

/**
 * State holder and business logic for IDFM account linking screen.
 *
 * This ViewModel is responsible for providing and processing the data displayed by the screen and containing its business logic.
 */
class IdfmSubscriptionAccountLinkingViewModel(
    private val idfmConnectAuthorizationRequestProvider: IdfmConnectAuthorizationRequestProvider,
    private val idfmConnectAuthorizationResponseHandler: IdfmConnectAuthorizationResponseHandler,
    private val externalPartnerLinkRepository: PartnerRepository,
    private val tracker: AltetroAnalytics,
    private val defaultDispatcher: CoroutineDispatcher
) : ViewModel() {

    // One time event channel
    private val mutableEvents = MutableSharedFlow<IdfmSubscriptionAccountLinkingUiState>()
    /**
     * The flow has no replay and no buffer, so events emitted while nothing collects are dropped.
     * A collector must be active before either action method is called. While a collector is
     * active, emit suspends until it takes each event.
     */
    val events: SharedFlow<IdfmSubscriptionAccountLinkingUiState> = mutableEvents

    /**
     * Starts authorization process with IDFMConnect SDK.
     */
    fun onAccountLinkAction() {
        // Each call launches a separate collection in viewModelScope, and it is cancelled when the
        // ViewModel is cleared. Calling this twice runs two requests side by side and tracks the
        // open twice. Because flowOn sits last, onStart, onEach and catch all run on
        // defaultDispatcher.
        idfmConnectAuthorizationRequestProvider()
            .onStart { tracker.trackOpenAltetroConnectFromMenu() }
            // Translate SDK states to View states and send them along
            .onEach { mutableEvents.emit(it.mapAuthResult()) }
            .catch { e ->
                Timber.e(e, "🚇 Error while fetching IDFMConnect authorization request")
                // This catch also sees failures thrown by emit in onEach above it. After emitting
                // the generic error, the flow completes, so no further states arrive from this
                // call.
                mutableEvents.emit(IdfmSubscriptionAccountLinkingUiState.Error(ExtraResourceIds.genericErrorMessage))
            }
            .flowOn(defaultDispatcher)
            .launchIn(viewModelScope)
    }

    /**
     * Finishes authorization process with IDFMConnect SDK.
     */
    fun onAuthorizationResponseAvailable(authorizationResponse: Intent?) {
        // flatMapLatest cancels any linking still in progress when the handler produces a newer
        // result. Only the latest Success can finish linking.
        idfmConnectAuthorizationResponseHandler(authorizationResponse)
            // IDFMConnect SDK has its own way of dealing with states, we need to map them to
            // another set of states that are bound to this screen
            .flatMapLatest { mappedResult ->
                // IDFMConnect, identity provider, might redirect the user to different
                // paths, which results in, for example, the user cancelling authentication from
                // the identity provider screen. It's necessary to inspect what is happens when
                // a result is produced
                when (mappedResult) {
                    is IdfmConnectAuthorizationResponseHandler.Result.Processing -> {
                        // Processing, Failure and Cancelled each map to a single-state flow. They
                        // end at once and leave nothing running for a later result to cancel.
                        flowOf(IdfmSubscriptionAccountLinkingUiState.Loading)
                    }
                    is IdfmConnectAuthorizationResponseHandler.Result.Failure -> {
                        flowOf(IdfmSubscriptionAccountLinkingUiState.Error(ExtraResourceIds.genericErrorMessage))
                    }
                    is IdfmConnectAuthorizationResponseHandler.Result.Cancelled -> {
                        flowOf(IdfmSubscriptionAccountLinkingUiState.Cancelled)
                    }
                    is IdfmConnectAuthorizationResponseHandler.Result.Success -> {
                        // Proceed using access token (returned from previous step)
                        val flow = externalPartnerLinkRepository
                            .linkPartnerWithTokens(
                                externalPartner = SubscriptionProvider.Idfm,
                                accessToken = mappedResult.accessToken,
                                refreshToken = mappedResult.refreshToken
                            )
                            .map { it.mapLinkResult() }
                        // Every LinkState from the repository is forwarded in order until this
                        // flow completes or a newer handler result replaces it.
                        flow
                    }
                }
            }
            // Translate these states to View states and send them along
            .onEach { mutableEvents.emit(it) }
            .catch { e ->
                Timber.e(e, "🚇 Error while linking authenticated user to IDFM partner")
                // This catch covers errors from the handler, the repository and emit alike. All of
                // them collapse to the same generic message, and the pipeline ends.
                mutableEvents.emit(IdfmSubscriptionAccountLinkingUiState.Error(ExtraResourceIds.genericErrorMessage))
            }
            .flowOn(defaultDispatcher)
            .launchIn(viewModelScope)
    }

    /**
     * These private extension functions are responsible for mapping states from
     * IDFMConnect SDK and partner repository domains into this screen's state.
     */
    private fun IdfmConnectAuthorizationRequestProvider.AuthorizationResult.mapAuthResult(): IdfmSubscriptionAccountLinkingUiState {
        // There is no else branch, so a new result subtype fails compilation until it is mapped
        // here. Only Success carries data, the intent, into the screen state. Error detail is
        // reduced to the generic message.
        return when (this) {
            is IdfmConnectAuthorizationRequestProvider.AuthorizationResult.Error ->
                IdfmSubscriptionAccountLinkingUiState.Error(ExtraResourceIds.genericErrorMessage)
            is IdfmConnectAuthorizationRequestProvider.AuthorizationResult.Progress ->
                IdfmSubscriptionAccountLinkingUiState.Loading
            is IdfmConnectAuthorizationRequestProvider.AuthorizationResult.Success ->
                IdfmSubscriptionAccountLinkingUiState.AuthorizationSuccess(authorizationRequestIntent)
        }
    }

    /**
     * InvalidToken is the only repository failure kept apart from the generic Error.
     */
    private fun PartnerRepository.LinkState.mapLinkResult(): IdfmSubscriptionAccountLinkingUiState {
        return when (this) {
            is PartnerRepository.LinkState.Error -> IdfmSubscriptionAccountLinkingUiState.Error(ExtraResourceIds.genericErrorMessage)
            is PartnerRepository.LinkState.InvalidAuthToken -> IdfmSubscriptionAccountLinkingUiState.InvalidToken
            is PartnerRepository.LinkState.Progress -> IdfmSubscriptionAccountLinkingUiState.Loading
            is PartnerRepository.LinkState.Success -> IdfmSubscriptionAccountLinkingUiState.Success
        }
    }
}
