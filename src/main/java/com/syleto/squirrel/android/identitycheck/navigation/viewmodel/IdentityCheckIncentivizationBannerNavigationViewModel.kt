/*
 * Turns banner clicks into a navigation state for the identity check banner. Each click, sent
 * through a shared flow, switches collection to a fresh repository status stream. Its statuses are
 * mapped in two steps, repository status then resolved check status, to banner states. Stream
 * errors are logged and replaced by an error state, and the result is held as state in the view
 * model's scope.
 */
package com.syleto.squirrel.android.identitycheck.navigation.viewmodel

import flows.stateIn
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import model.IdentityCheckStatus
import repository.IdentityCheckStatusRepository
import repository.IdentityCheckStatusRepository.Status
import navigation.IncentivizationBannerNavigationState
import kotlinx.coroutines.launch
import resources.StringResources
import logging.Logger

internal class IdentityCheckIncentivizationBannerNavigationViewModel(identityCheckStatusRepository: IdentityCheckStatusRepository) :
    ViewModel() {

    /**
     * Has no replay, so a click sent while nothing collects the state is lost.
     */
    private val clickEvents = MutableSharedFlow<Unit>()

    // Every banner click restarts observing the identity check status.
    val incentivizationBannerNavigationState =
        clickEvents.flatMapLatest { identityCheckStatusRepository.observeStatus() }
            .map { it.mapRepositoryStatus() }
            .distinctUntilChanged()
            .catch {
                Logger.error(
                    it,
                    message = "\uD83C\uDD94 Error while fetching the authenticated user's identity check status"
                )

                // A thrown error and a Failed repository status both end in the same Error state,
                // so the UI cannot tell them apart.
                emit(
                    IncentivizationBannerNavigationState.Error(
                        StringResources.identityCheckError
                    )
                )
            }.stateIn(viewModelScope, 0)

    fun onIncentivizationBannerClick() {
        // emit suspends, so it runs in a coroutine, and this call returns before the click is
        // delivered.
        viewModelScope.launch { clickEvents.emit(Unit) }
    }

    /**
     * The when has no else branch, so a new Status subtype will not compile until it is mapped
     * here.
     */
    private fun IdentityCheckStatusRepository.Status.mapRepositoryStatus(): IncentivizationBannerNavigationState {
        return when (this) {
            is Status.Loading -> IncentivizationBannerNavigationState.Loading
            is Status.Idle -> IncentivizationBannerNavigationState.Idle
            is Status.Failed -> IncentivizationBannerNavigationState.Error(
                StringResources.identityCheckError
            )
            is Status.Resolved -> status.mapCheckStatus()
        }
    }

    /**
     * Only Resolved statuses reach this; a Failed check maps to Completed, not to Error.
     */
    private fun IdentityCheckStatus.mapCheckStatus(): IncentivizationBannerNavigationState {
        return when (this) {
            is IdentityCheckStatus.Unchecked -> IncentivizationBannerNavigationState.Shown
            is IdentityCheckStatus.Checked -> IncentivizationBannerNavigationState.Hidden
            is IdentityCheckStatus.Failed -> IncentivizationBannerNavigationState.Completed
        }
    }
}
