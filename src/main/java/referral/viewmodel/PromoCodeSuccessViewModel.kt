/*
 * Turns the promotional details passed in through saved state into the UI state of the promo
 * success screen. state reads NAV_INPUT_EXTRA from the SavedStateHandle, skips nulls and maps each
 * value through toUiState. It starts as null and stays null until a value is present.
 */
package referral.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.button.ButtonUiModel
import androidx.core.os.stateInDefault
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import navigation.PromoCodeSuccessNavInput
import text.TextResource2
import ui2.PromoCodeSuccessUiState

class PromoCodeSuccessViewModel(
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    val state: StateFlow<PromoCodeSuccessUiState?>

    init {
        state = savedStateHandle
            .getStateFlow<PromoCodeSuccessNavInput.PromotionalDetails?>(NAV_INPUT_EXTRA, null)
            .filterNotNull()
            .map { navArg -> mapToState(navArg = navArg) }
            .stateInDefault(
                scope = viewModelScope,
                initialValue = null
            )
    }

    private fun mapToState(navArg: PromoCodeSuccessNavInput.PromotionalDetails): PromoCodeSuccessUiState {
        return navArg.toUiState()
    }

    companion object {

        /**
         * Key the navigation input must be stored under in the SavedStateHandle. A missing or null
         * entry leaves state at null.
         */
        const val NAV_INPUT_EXTRA = "extra_promo_code_success_nav_input"
    }
}

/**
 * Copies title and description as they are and wraps ctaTitle as the text of a single primary
 * button.
 */
private fun PromoCodeSuccessNavInput.PromotionalDetails.toUiState(): PromoCodeSuccessUiState {
    return PromoCodeSuccessUiState(
        title = title,
        description = description,
        primaryButton = ButtonUiModel.Primary(
            content = ButtonUiModel.ButtonContent.Text(
                textRes = TextResource2(ctaTitle)
            )
        )
    )
}
