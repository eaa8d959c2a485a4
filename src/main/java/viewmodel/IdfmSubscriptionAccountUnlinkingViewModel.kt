package viewmodel

import accountlink.AccountUnlinkingUiState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.quickstart.common.ExtraResourceIds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import partner.PartnerRepository
import app.subscription.SubscriptionProvider
import timber.log.Timber

/**
 * State holder and business logic for remote service account unlinking screen.
 *
 * This ViewModel is responsible for providing and processing the data displayed by the screen.
 */
class IdfmSubscriptionAccountUnlinkingViewModel(
    private val externalPartnerLinkRepository: PartnerRepository,
    private val defaultDispatcher: CoroutineDispatcher
) : ViewModel() {

    // One time event channel
    private val mutableEvents = MutableSharedFlow<AccountUnlinkingUiState>()
    /**
     * There is no replay or buffer, so states emitted before the screen collects are lost.
     */
    val events: SharedFlow<AccountUnlinkingUiState> = mutableEvents

    /**
     * Unlinks user from the partner automatically. This is an automatic process and does not
     * require any user interraction.
     */
    fun onAccountUnlinkAction() {
        // Each call starts its own collection in viewModelScope. Repeated calls run concurrently
        // until the ViewModel is cleared.
        externalPartnerLinkRepository
            .linkPartner(SubscriptionProvider.Idfm)
            .onEach { state ->
                // Translate states to their corresponding ones and send them along
                mutableEvents.emit(state.mapUnlinkResult())
            }
            .catch { e ->
                Timber.e(e, "🚇 Error while unlinking authenticated user from IDFM partner")
                // This catch also covers failures thrown by emit in onEach. One generic error is
                // sent, then the flow ends.
                mutableEvents.emit(AccountUnlinkingUiState.Error(ExtraResourceIds.genericErrorMessage))
            }
            .flowOn(defaultDispatcher)
            .launchIn(viewModelScope)
    }

    /**
     * There is no else branch, so any new LinkState subtype must be mapped here before this
     * compiles.
     */
    private fun PartnerRepository.LinkState.mapUnlinkResult(): AccountUnlinkingUiState {
        return when (this) {
            is PartnerRepository.LinkState.Error -> AccountUnlinkingUiState.Error(ExtraResourceIds.genericErrorMessage)
            is PartnerRepository.LinkState.InvalidAuthToken -> AccountUnlinkingUiState.InvalidToken
            is PartnerRepository.LinkState.Progress -> AccountUnlinkingUiState.Loading
            is PartnerRepository.LinkState.Success -> AccountUnlinkingUiState.Success
        }
    }
}
