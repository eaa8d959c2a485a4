package com.syleto.squirrel.android.benefits.presentation.model

import androidx.annotation.StringRes

/** The company-affiliation benefits screen: loading, the benefits text (its footer shown when there is one), an error or an ended session. */
sealed interface AffiliationBenefitsUiState {
    data object Loading : AffiliationBenefitsUiState

    data class Success(
        val title: String,
        val content: String,
        val footer: String?,
        val isFooterVisible: Boolean,
    ) : AffiliationBenefitsUiState

    data class Error(@StringRes val errorMessageResId: Int) : AffiliationBenefitsUiState

    data object InvalidAuthToken : AffiliationBenefitsUiState
}
