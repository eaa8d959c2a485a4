/*
 * Builds the profile screen state by combining three flows: the user settings content, the
 * authenticated user and the TelbeLor settings content. A failed user lookup always gives Loading.
 * Otherwise the settings content state picks the screen state, and only its success case builds a
 * full Success with the menu entries, driver banner and profile picture. Any error in the pipeline
 * is logged and replaced by Loading, and the result is held in viewModelScope with Refreshing as
 * its starting value.
 */
package settings.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.screen.ProfileScreenState
import app.screen.ProfileScreenState.ProfilePicture
import app.screen.ProfileScreenState.ProfilePicture.BasicPicture
import app.screen.ProfileScreenState.ProfilePicture.IdentityVerifiedPicture
import app.screen.ProfileScreenState.ProfilePicture.NoPicture
import app.screen.ProfileScreenState.ProfilePicture.TelbeLorPicture
import app.screen.ProfileScreenState.TelbeLorBanner
import app.screen.ProfileScreenState.TelbeLorBanner.Banner
import app.screen.ProfileScreenState.TelbeLorBanner.NoBanner
import app.screen.SettingsMenuBuilder
import app.settings.content.SettingsContent
import app.settings.content.SettingsContent.BannerContent
import app.settings.content.SettingsContent.EmptyContent
import app.settings.content.SettingsContent.MenuEntryContent
import androidx.core.os.stateInDefault
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import logging.Logger2
import usersettings.GetAuthenticatedUserInteractor
import usersettings.GetAuthenticatedUserInteractor.AuthenticatedUserState
import usersettings.GetTelbeLorSettingsContentInteractor
import usersettings.GetTelbeLorSettingsContentInteractor.TelbeLorSettingsContentState
import usersettings.UserSettingsContentUseCase
import usersettings.UserSettingsContentUseCase.UserSettingsContentState

class SettingsViewModel(
    private val getUserSettingsContentUseCase: UserSettingsContentUseCase,
    private val getTelbeLorSettingsContentInteractor: GetTelbeLorSettingsContentInteractor,
    private val getAuthenticatedUserInteractor: GetAuthenticatedUserInteractor,
    private val settingsItemsMapper: SettingsMenuBuilder,
) : ViewModel() {
    /**
     * Only BannerContent produces a banner. Empty content and menu entry content both give
     * NoBanner.
     */
    private fun mapTelbeLorState(state: SettingsContent): TelbeLorBanner =
        when (state) {
            EmptyContent -> NoBanner
            is BannerContent ->
                Banner(
                    title = state.title,
                    description = state.description,
                )

            is MenuEntryContent -> NoBanner
        }

    /**
     * The order of checks matters. A null or blank photo URL wins over both flags, and the
     * TelbeLor flag wins over identity verification. For example, photoLocation "  " with
     * isTelbeLor true gives NoPicture.
     */
    private fun authenticatedUserToPictureBannerParams(user: AuthenticatedUserState.Success): ProfilePicture {
        val url = user.photoLocation
        return when {
            url.isNullOrBlank() -> NoPicture
            user.isTelbeLor -> TelbeLorPicture(url)
            user.isIdentityVerified -> IdentityVerifiedPicture(url)
            else -> BasicPicture(url)
        }
    }

    /**
     * combine waits until all three sources have emitted once, then recomputes the state whenever
     * any of them emits. Each call builds a new StateFlow.
     */
    fun getMenuSettingsState(): StateFlow<ProfileScreenState> =
        combine(
            getUserSettingsContentUseCase.execute(),
            getAuthenticatedUserInteractor.execute(),
            getTelbeLorSettingsContentInteractor.execute(),
        ) { settingsContent, userInfoState, telbeLorState ->
            val trimmedState = (telbeLorState as? TelbeLorSettingsContentState.SuccessState)?.content ?: EmptyContent
            // A single TelbeLor content is either a menu entry, which supplies the menu title, or
            // a banner, which supplies driverStatus. It never supplies both.
            val menuEntryContent = trimmedState as? MenuEntryContent
            val telbeLorTitle = menuEntryContent?.title

            when (userInfoState) {
                is AuthenticatedUserState.Failure -> ProfileScreenState.Loading

                is AuthenticatedUserState.Success -> {
                    when (settingsContent) {
                        UserSettingsContentState.LoadingState -> ProfileScreenState.Refreshing

                        UserSettingsContentState.HiddenState -> ProfileScreenState.Idle

                        UserSettingsContentState.ForbiddenState -> ProfileScreenState.Offline

                        is UserSettingsContentState.MaintenanceState -> ProfileScreenState.ShowMaintenanceScreen(settingsContent.maintenanceMessage)

                        is UserSettingsContentState.SuccessState ->
                            ProfileScreenState.Success(
                                username = userInfoState.firstName,
                                age = userInfoState.age,
                                settingsItems =
                                    settingsItemsMapper.buildSettingsEntries(
                                        terrierTitle = telbeLorTitle,
                                        titles = settingsContent.userSettingsEntriesContent,
                                    ),
                                driverStatus = mapTelbeLorState(trimmedState),
                                profilePicture = authenticatedUserToPictureBannerParams(userInfoState),
                            )

                        // An unavailable settings state is shown as Loading, the same as a failed
                        // user lookup.
                        UserSettingsContentState.UnavailableState -> ProfileScreenState.Loading
                    }
                }
            }
        }
            .catch { throwable ->
                Logger2.e(throwable, "Error while loading user settings screen")
                // After this the combined upstream has ended, so no further states follow from the
                // three sources and Loading stays the last value.
                emit(ProfileScreenState.Loading)
            }
            .stateInDefault(viewModelScope, ProfileScreenState.Refreshing)
}
