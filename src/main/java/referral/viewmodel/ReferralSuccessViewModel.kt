package referral.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import navigation.ReferralSuccessNavInput
import referral.resources.ReferralStrings
import app.referral.ui.ReferralSuccessUiState
import androidx.core.os.stateInDefault
import text.TextResource2
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

internal class ReferralSuccessViewModel(
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Null until saved state holds the ReferralDetails; mapToState takes a non-null value, so
     * nulls never reach it.
     */
    val state: StateFlow<ReferralSuccessUiState?> =
        savedStateHandle.getStateFlow<ReferralSuccessNavInput.ReferralDetails?>(key = "extra_referral_success_nav_input", initialValue = null)
            .filterNotNull()
            .map(::mapToState)
            .stateInDefault(viewModelScope, initialValue = null)

    /**
     * The primary CTA title is wrapped as a text resource; the image is fixed, not taken from the
     * input.
     */
    private fun mapToState(referralSuccess: ReferralSuccessNavInput.ReferralDetails): ReferralSuccessUiState = ReferralSuccessUiState(
        imageResId = ReferralStrings.imageResId,
        title = referralSuccess.title,
        description = referralSuccess.description,
        primaryCtaTitleRes = TextResource2(referralSuccess.primaryCtaTitle),
        secondaryCtaTitle = referralSuccess.secondaryCtaTitle
    )
}
