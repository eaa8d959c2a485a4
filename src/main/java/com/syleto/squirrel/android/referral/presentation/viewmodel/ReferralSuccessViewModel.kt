/*
 * Builds the referral success screen state from navigation input stored in the SavedStateHandle.
 * The saved Content is read as a flow, mapped to a ReferralSuccessState and turned into state in
 * viewModelScope.
 */
package com.syleto.squirrel.android.referral.presentation.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import flows.toState
import icons.ReferralIcons
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import navigation.ReferralSuccessInput
import text.StringResource
import uimodel.ReferralSuccessState

class ReferralSuccessViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * Null values, including the initial one before the key is set, are filtered out, so nothing
     * is mapped until input is present.
     */
    val state = savedStateHandle.getStateFlow<ReferralSuccessInput.Content?>(
        key = "extra_referral_success_nav_input",
        initialValue = null
    ).filterNotNull().map { input ->
        input.toSuccessState()
    }.toState(viewModelScope, null)

    /**
     * The icon is always SUCCESS; message and button label come from the input's title() and
     * label().
     */
    private fun ReferralSuccessInput.Content.toSuccessState(): ReferralSuccessState =
        ReferralSuccessState(
            icon = ReferralIcons.SUCCESS,
            message = title(),
            description = description,
            cta = StringResource(label()),
            imageUrl = imageUrl()
        )
}
