package referral.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.referral.model.ReferralInfo
import app.referral.strings.ReferralStrings
import app.referral.ui.ReferralSuccessUiState
import androidx.core.os.stateInDefault
import text.TextResource2
import es.toFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map

internal class ReferralSuccessViewModel(
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Null until saved state holds a ReferralInfo.Success; mapToState takes a non-null value, so
     * nulls never reach it.
     */
    val state: StateFlow<ReferralSuccessUiState?> =
        savedStateHandle.getStateFlow<ReferralInfo.Success?>(key = "extra_referral_success_nav_input", initialValue = null)
            .toFlow()
            .map(::mapToState)
            .stateInDefault(viewModelScope, initialState = null)

    /**
     * Only the primary CTA title arrives as a resource id and is wrapped; the image is fixed, not
     * taken from the input.
     */
    private fun mapToState(referralSuccess: ReferralInfo.Success): ReferralSuccessUiState = ReferralSuccessUiState(
        imageResId = ReferralStrings.imageResId,
        title = referralSuccess.title,
        subtitle = referralSuccess.description,
        primaryCtaTitle = TextResource2(referralSuccess.primaryCtaTitleRes),
        secondaryCtaTitle = referralSuccess.secondaryCtaTitle
    )
}
