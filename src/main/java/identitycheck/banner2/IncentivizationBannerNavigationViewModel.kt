/*
 * Turns banner clicks into a stream of identity check view states. Each click pushed into
 * bannerClicks starts a fresh observeStatus collection, and flatMapLatest cancels the one before
 * it. Each fetch state is mapped to a BalanceViewState, and consecutive equal states are dropped.
 * An exception thrown upstream is logged and replaced by one Error state. Nothing is emitted
 * before the first click.
 */
package identitycheck.banner2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.identity2.VerificationState
import app.identity3.VerificationStatusSource
import app.identity3.VerificationStatusSource.VerificationState as IdentityCheckFetchState
import app.quickstart.common.ExtraResourceIds
import androidx.core.os.shareWithDefault
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import logging.Logger2
import navigation.BalanceViewState

internal class IncentivizationBannerNavigationViewModel(identityCheckStatusRepository: VerificationStatusSource) :
    ViewModel() {

    /**
     * With no replay and no buffer, a click emitted while nothing collects this flow is dropped.
     */
    private val bannerClicks = MutableSharedFlow<Unit>()

    // Every banner click restarts observing the identity check status
    val incentivizationBannerNavigationState: SharedFlow<BalanceViewState> = bannerClicks
        .flatMapLatest { identityCheckStatusRepository.observeStatus() }
        .map { mapIdentityCheckStatus(it) }
        .distinctUntilChanged()
        .catch {
            // Once catch runs, the upstream chain has completed, so clicks after this produce no
            // further states.
            Logger2.error(it, "🆔 Error while fetching the authenticated user's identity check status")
            emit(BalanceViewState.Error(ExtraResourceIds.errorMessage))
        }.shareWithDefault(viewModelScope, 0)

    fun onIncentivizationBannerClick() {
        // emit suspends until every current collector takes the click, so it runs in
        // viewModelScope and not on the caller.
        viewModelScope.launch {
            bannerClicks.emit(Unit)
        }
    }

    /**
     * This when is an expression with no else, so it compiles only while it covers every
     * VerificationState type. Adding a variant therefore forces a new mapping here.
     */
    private fun mapIdentityCheckResult(verificationState: VerificationState) = when (verificationState) {
        is VerificationState.Pending -> BalanceViewState.Pending
        is VerificationState.Verified -> BalanceViewState.Verified
        is VerificationState.NotVerified -> BalanceViewState.NotVerified
    }

    /**
     * A reported Error state is mapped here without any logging, unlike a thrown exception, which
     * reaches the catch block.
     */
    private fun mapIdentityCheckStatus(status: IdentityCheckFetchState) = when (status) {
        is IdentityCheckFetchState.Success -> mapIdentityCheckResult(status.status)
        is IdentityCheckFetchState.Progress -> BalanceViewState.Progress
        is IdentityCheckFetchState.InvalidAuthToken -> BalanceViewState.InvalidAuthToken
        is IdentityCheckFetchState.Error -> BalanceViewState.Error(ExtraResourceIds.errorMessage)
    }
}
