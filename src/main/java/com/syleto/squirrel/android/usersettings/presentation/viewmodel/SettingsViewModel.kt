/*
 * Builds the Settings screen state by combining three interactor flows: the authenticated user,
 * the user settings content and the super driver content. The user result is checked first, then
 * the settings content picks the state, while the super driver content only feeds the profile
 * header and the category description. Any exception from upstream is logged and turns into Error,
 * and the result is exposed as a StateFlow that starts at Loading.
 */
package com.syleto.squirrel.android.usersettings.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import content.UserSettingsContent
import flowextensions.stateIn
import interactors.GetAuthenticatedUserInteractor
import interactors.GetSuperDriverSettingsContentInteractor
import interactors.GetUserSettingsContentInteractor
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import settings.SettingsItemsMapper
import settings.SettingsState
import timber.log.Timber

class SettingsViewModel(
	private val getUserSettingsContentInteractor: GetUserSettingsContentInteractor,
	private val getTelbeLorSettingsContentInteractor: GetSuperDriverSettingsContentInteractor,
	private val getAuthenticatedUserInteractor: GetAuthenticatedUserInteractor,
	private val settingsItemsMapper: SettingsItemsMapper
) : ViewModel() {
    /**
     * combine emits only after all three flows have emitted at least once, then recomputes on each
     * later emission from any of them. Each call builds a new StateFlow.
     */
    fun menuSettingsState(): StateFlow<SettingsState> =
        combine(
            getUserSettingsContentInteractor(),
            getAuthenticatedUserInteractor(),
            getTelbeLorSettingsContentInteractor()
        ) { userSettingsContent, authenticatedUserState, telbeLorSettingsState ->
            // Falls back to Loading until the super driver content is available
            val content = if (telbeLorSettingsState is GetSuperDriverSettingsContentInteractor.Result.Loaded) {
                telbeLorSettingsState.content
            } else {
                UserSettingsContent.Loading
            }
            // Only Empty content carries a description, and for Loading or Content a null
            // description is passed to the mapper.
            val description = (content as? UserSettingsContent.Empty)?.description
            // A user Error wins over everything else, so the state is Error even when the settings
            // content has loaded.
            when (authenticatedUserState) {
                is GetAuthenticatedUserInteractor.Result.Error -> SettingsState.Error
                is GetAuthenticatedUserInteractor.Result.User -> when (userSettingsContent) {
                    is GetUserSettingsContentInteractor.Result.Loading -> SettingsState.Loading
                    is GetUserSettingsContentInteractor.Result.NoNetwork -> SettingsState.NoNetwork
                    is GetUserSettingsContentInteractor.Result.Unavailable -> SettingsState.Unavailable
                    is GetUserSettingsContentInteractor.Result.Restricted -> SettingsState.Restricted(userSettingsContent.reason)
                    is GetUserSettingsContentInteractor.Result.Error -> SettingsState.Error
                    is GetUserSettingsContentInteractor.Result.Content -> SettingsState.Menu(
                        authenticatedUserState.firstName,
                        authenticatedUserState.avatarUrl,
                        settingsItemsMapper.getSettingsCategories(
                            description,
                            userSettingsContent.content
                        ),
                        mapProfileHeader(content),
                        mapAuthenticatedUserLabel(authenticatedUserState)
                    )
                }
            }
        }
            .catch { e ->
                Timber.e(e, "Error while loading user settings screen")
                // After catch the upstream is finished, so the state stays Error with no retry
                // until menuSettingsState is called again.
                emit(SettingsState.Error)
            }
            .stateIn(viewModelScope, SettingsState.Loading)

    /**
     * Both Loading and Empty content map to an Empty header, and only Content supplies names.
     */
    private fun mapProfileHeader(content: UserSettingsContent) = when (content) {
        UserSettingsContent.Loading -> SettingsState.ProfileHeader.Empty
        is UserSettingsContent.Empty -> SettingsState.ProfileHeader.Empty
        is UserSettingsContent.Content -> SettingsState.ProfileHeader.Content(
            firstName = content.firstName,
            lastName = content.lastName
        )
    }

    /**
     * A null label is treated as empty, so a null or whitespace-only label gives Empty whatever
     * the verification flags say.
     */
    private fun mapAuthenticatedUserLabel(user: GetAuthenticatedUserInteractor.Result.User) = user.label.orEmpty().let { label ->
        if (label.isNotBlank()) {
            // Verified is checked before Pending, so a user flagged as both verified and pending
            // gets Verified.
            if (user.isVerified) {
                SettingsState.MenuAuthenticatedUserLabel.Verified(label)
            } else if (user.isPending) {
                SettingsState.MenuAuthenticatedUserLabel.Pending(label)
            } else {
                SettingsState.MenuAuthenticatedUserLabel.Plain(label = label)
            }
        } else {
            SettingsState.MenuAuthenticatedUserLabel.Empty
        }
    }

}
