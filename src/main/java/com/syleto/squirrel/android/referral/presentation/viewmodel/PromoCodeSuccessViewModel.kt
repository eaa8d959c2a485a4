/*
 * Exposes the promo code result stored in the saved state as screen state for the success screen.
 * The state stays null until a PromoCodeResult.Success is stored under the key, and is then mapped
 * to a PromoCodeState.
 */
package com.syleto.squirrel.android.referral.presentation.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import benefit.PromoCodeResult
import cta.CtaState
import flows.stateIn
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import text.StringResource
import uimodel.PromoCodeState

class PromoCodeSuccessViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    val state: StateFlow<PromoCodeState?> = savedStateHandle.getStateFlow<PromoCodeResult.Success?>(
        "extra_promo_code_success_nav_input",
        null
    ).filterNotNull().map { it.toSuccessState() }.stateIn(viewModelScope, null)

    /**
     * The amount is wrapped as the link of the image call to action, and code and description are
     * copied as they are.
     */
    private fun PromoCodeResult.Success.toSuccessState(): PromoCodeState {
        return PromoCodeState(
            code = code,
            description = description,
            imageCta = CtaState.Visible(
                cta = CtaState.Action.Link(
                    link = StringResource(amount)
                )
            )
        )
    }
}
