/*
 * Turns the repository's stream of explanation events into flows a screen can observe: a loading
 * flag, error and dismiss signals, and a mapped UI state. Every public flow reads from the one
 * private events flow, which starts at null. Responses are converted into UI models by the private
 * mapping helpers at the bottom.
 */
package com.syleto.squirrel.android.esc.presentation.viewmodel

import data.BonusInfoResponse
import data.ExplanationResponse
import data.ExplanationRowResponse
import repository.CarpoolingBonusExplanationRepository
import repository.CarpoolingBonusExplanationRepository.ExplanationEvent
import model.BonusInfo
import model.ExplanationItem
import model.ExplanationUiState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import flows.toSharedFlow
import androidx.core.os.toStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import resources.StringResources

class CarpoolingBonusExplanationViewModel(
    carpoolingBonusExplanationRepository: CarpoolingBonusExplanationRepository
) : ViewModel() {

    // A failing repository flow is turned into an Error event.
    private val events: StateFlow<ExplanationEvent?> = carpoolingBonusExplanationRepository.explanationEvents()
        .catch { emit(ExplanationEvent.Error) }
        .toStateFlow(viewModelScope, null)

    /**
     * Starts true; the first non-null event of any kind, Error and Dismiss included, turns it
     * false, and only false is mapped after that.
     */
    val isLoading: StateFlow<Boolean> = events
        .filterNotNull()
        .map { false }
        .toStateFlow(viewModelScope, true)

    /**
     * Emits the generic error string resource id for each Error event, including the one produced
     * by the catch above.
     */
    val errorMessage: SharedFlow<Int> = events
        .filterIsInstance<ExplanationEvent.Error>()
        .map { StringResources.errorGeneric }
        .toSharedFlow(viewModelScope)

    val dismissEvent: SharedFlow<Unit> = events
        .filterIsInstance<ExplanationEvent.Dismiss>()
        .map { }
        .toSharedFlow(viewModelScope)

    /**
     * Stays null until a Loaded event arrives; later Error or Dismiss events leave the last mapped
     * state in place.
     */
    val uiState: StateFlow<ExplanationUiState?> = events
        .filterIsInstance<ExplanationEvent.Loaded>()
        .map { it.response.toUiState() }
        .toStateFlow(viewModelScope, null)

    /**
     * Copies fields one to one; rows keep the response's order.
     */
    private fun ExplanationResponse.toUiState() =
        ExplanationUiState(
            title = title,
            subtitle = subtitle,
            rows = rows.map { it.toItem() },
            bonusInfo = bonusInfo.toBonusInfo()
        )

    private fun ExplanationRowResponse.toItem() =
        ExplanationItem(title = title, value = value)

    private fun BonusInfoResponse.toBonusInfo() =
        BonusInfo(amount = amount, label = label, description = description)
}
