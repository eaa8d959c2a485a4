/*
 * Turns the use case's referral information stream into screen state and events, and reports tab
 * choices to the tracker. The result is collected once into a nullable state flow in the view
 * model scope. Loading, the error title, refresh signals and navigation are each derived from it
 * by filtering on the result type. Tab selection only calls the tracker.
 */
package com.syleto.squirrel.android.referral.presentation.viewmodel

import usecase.GetReferralInformationUseCase
import model.ReferralRoleInput
import uimodel.ReferralRole
import uimodel.ReferralUiEvent
import tracking.ReferralTracker
import flowutils.shareIn
import flowutils.stateIn
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import resources.R

class ReferralViewModel(
    getReferralInformationUseCase: GetReferralInformationUseCase,
    private val tracker: ReferralTracker
) : ViewModel() {

    // Null until the use case delivers its first result; errors become Failure.
    private val referralInformation: StateFlow<GetReferralInformationUseCase.ReferralInformationResult?> =
        getReferralInformationUseCase.execute()
            .catch { emit(GetReferralInformationUseCase.ReferralInformationResult.Failure) }
            .stateIn(scope = viewModelScope, initialValue = null)

    // Stays true until the first result arrives.
    val loading: StateFlow<Boolean> = referralInformation
        .filterNotNull()
        .map { false }
        .stateIn(scope = viewModelScope, initialValue = true)

    /**
     * Emits the error title resource for each Failure result; successful results emit nothing
     * here.
     */
    val titleRes: SharedFlow<Int> = referralInformation
        .filterIsInstance<GetReferralInformationUseCase.ReferralInformationResult.Failure>()
        .map { R.string.referral_error_title }
        .shareIn(scope = viewModelScope)

    /**
     * Fires once per Refreshed result; because the source is a StateFlow, an equal result repeated
     * in a row is conflated and does not fire again.
     */
    val refreshEvents: SharedFlow<Unit> = referralInformation
        .filterIsInstance<GetReferralInformationUseCase.ReferralInformationResult.Refreshed>()
        .map { Unit }
        .shareIn(scope = viewModelScope)

    /**
     * Null until a Loaded result arrives; later Failure or Refreshed results leave the last event
     * in place.
     */
    val uiEvents: StateFlow<ReferralUiEvent?> = referralInformation
        .filterNotNull()
        .filterIsInstance<GetReferralInformationUseCase.ReferralInformationResult.Loaded>()
        .map {
            when (it) {
                GetReferralInformationUseCase.ReferralInformationResult.Loaded.Empty -> ReferralUiEvent.None
                is GetReferralInformationUseCase.ReferralInformationResult.Loaded.WithRole -> {
                    ReferralUiEvent.Navigate(role = it.role.toReferralRole())
                }
            }
        }
        .stateIn(scope = viewModelScope, initialValue = null)

    fun onTabSelected(position: Int) {
        // Finds the role whose position equals the tab index; an index with no matching role gives
        // null, so nothing is tracked.
        when (ReferralRole.all().find { it.position == position }) {
            ReferralRole.REFERRER -> tracker.trackReferrerSelected()
            ReferralRole.REFEREE -> tracker.trackRefereeSelected()
            null -> Unit
        }
    }

    private fun ReferralRoleInput.toReferralRole(): ReferralRole {
        // Maps each input role to the UI role of the same name.
        return when (this) {
            ReferralRoleInput.REFERRER -> ReferralRole.REFERRER
            ReferralRoleInput.REFEREE -> ReferralRole.REFEREE
        }
    }
}
