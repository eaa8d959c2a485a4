/*
 * Three banner states: logged out, hidden, or displayed with the IdentityCheckBannerUiModel to
 * render.
 */
package com.syleto.squirrel.feature.triprequest.model

import banner.IdentityCheckBannerUiModel

sealed interface IdentityCheckBannerUiState {

    data object LoggedOut : IdentityCheckBannerUiState

    data class Displayed(val bannerUiModel: IdentityCheckBannerUiModel) : IdentityCheckBannerUiState

    data object Hidden : IdentityCheckBannerUiState
}
