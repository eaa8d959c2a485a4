/*
 * Turns the referrer-information use case's result stream into screen state. One state holds the
 * latest result, null before any arrives, and four streams split it by result type into content,
 * an enabled flag, an error message and a share event. Any exception becomes a Failure, so errors
 * reach messageId.
 */
package com.syleto.squirrel.android.referral.presentation.viewmodel

import usecase.GetReferrerInformationUseCase
import usecase.GetReferrerInformationUseCase.ReferrerInformationResult
import model.ReferrerInformation
import model.TextMessage
import uistate.ReferrerInfoUiState
import uistate.ReferrerUiState
import flows.shareIn
import flows.stateIn
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import design.DesignStrings
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import resources.StringResources

class ReferrerViewModel(
    getReferrerInformationUseCase: GetReferrerInformationUseCase
) : ViewModel() {
    /**
     * execute() is called once, at construction, and every public stream below reads from this one
     * state.
     */
    private val referrerInformationState = getReferrerInformationUseCase
        .execute()
        .catch { emit(ReferrerInformationResult.Failure) }
        .stateIn(viewModelScope, null)

    /**
     * Stays null until a Success arrives; Failure and Shared results leave the last content
     * unchanged.
     */
    val uiState = referrerInformationState
        .filterIsInstance<ReferrerInformationResult.Success>()
        .map { it.message.mapToUiState() }
        .stateIn(viewModelScope, null)

    // Stays true until the first result arrives.
    val enabled = referrerInformationState.filterNotNull().map { false }.stateIn(viewModelScope, null, true)

    /**
     * Every Failure maps to the same error string resource.
     */
    val messageId = referrerInformationState
        .filterIsInstance<ReferrerInformationResult.Failure>()
        .map { StringResources.errorMessage }
        .shareIn(viewModelScope)

    /**
     * Emits Unit, signalling only that a Shared result arrived.
     */
    val shareEvent = referrerInformationState
        .filterIsInstance<ReferrerInformationResult.Shared>()
        .map {}
        .shareIn(viewModelScope)

    private fun TextMessage.mapToUiState() = ReferrerUiState(
        headline = title,
        referrerInfo = referrerInformation.buildReferrerInfo(),
        primaryButton = primaryButton,
        secondaryButton = secondaryButton,
        footer = footer
    )

    /**
     * shareable is always true, whatever the data holds.
     */
    private fun ReferrerInformation.buildReferrerInfo() = ReferrerInfoUiState(
        code = code,
        link = link,
        shareable = true,
        codeMarginStringResource = DesignStrings.codeMargin,
        divider = message
    )
}
