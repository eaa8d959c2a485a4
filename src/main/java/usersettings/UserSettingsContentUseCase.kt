/*
 * Turns five observed sources into one stream of settings-screen states. execute combines an API
 * state with menu, title, entry-state and auth-result streams, and the API state alone decides
 * which state is emitted. Only the Success branch reads the other four values. Each of those
 * values goes through a private mapper that gives a SettingsEntry or VehicleDetails, or null when
 * the entry should be absent. The string mappers share one rule: a null or blank title drops the
 * entry, and a blank subtitle becomes null.
 */
package usersettings

import app.settings.content.IncentiveType
import app.settings.content.SettingsState
import app.settings.content.UserSettingsEntriesContent
import app.settings.content.UserSettingsEntriesContent.SettingsEntry
import app.settings.content.VehicleDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import app.paymentmethod.authstate.AuthResultSource
import app.paymentmethod.authstate.EntryStateSource
import app.paymentmethod.authstate.EntryStateSource.EntryState
import app.paymentmethod.authstate.MaintenanceSource
import app.paymentmethod.authstate.MaintenanceSource.ApiAvailability
import app.paymentmethod.authstate.MaintenanceSource.ApiState
import repository.MenuEntry
import app.paymentmethod.authstate.MenuSource
import app.paymentmethod.authstate.MenuSource.MenuState
import app.paymentmethod.authstate.TitleSource
import app.paymentmethod.authstate.TitleSource.TitleState

class UserSettingsContentUseCase(
    private val userStateRepository: MaintenanceSource,
    private val partnerMenuRepository: MenuSource,
    private val syviTraRepository: TitleSource,
    private val benefitsStateRepository: EntryStateSource,
    private val vehicleDetailsRepository: AuthResultSource,
) {

    /**
     * combine emits nothing until all five flows have emitted once, then recomputes from the
     * latest values whenever any of them emits. Only the menu, title and entry streams are wrapped
     * in catch, which emits the fallback and ends that stream, so the fallback stays as its latest
     * value. A failure in the API-state or auth-result stream reaches the collector.
     */
    fun execute(): Flow<UserSettingsContentState> {
        // The optional entry sources fall back to a default state when they fail
        return combine(
            flow = userStateRepository.observeApiState(),
            flow2 = partnerMenuRepository.observeMenu()
                .catch { emit(MenuState.Loading) },
            flow3 = syviTraRepository.observeTitle()
                .catch { emit(TitleState.Error) },
            flow4 = benefitsStateRepository.observeEntry(IncentiveType.entries)
                .catch { emit(EntryState.Error) },
            flow5 = vehicleDetailsRepository.get(),
            transform = { apiState, menuState, reportState, benefitsState, vehicleDetails ->
                when (apiState) {
                    is ApiState.Initial -> UserSettingsContentState.LoadingState

                    is ApiState.Error -> {
                        // The when is used as a value with no else, so every ApiAvailability kind
                        // must be listed here.
                        when (val result = apiState.cause) {
                            is ApiAvailability.Checking -> {
                                UserSettingsContentState.UnavailableState
                            }

                            is ApiAvailability.Available -> {
                                UserSettingsContentState.ForbiddenState
                            }

                            is ApiAvailability.UnavailableApi -> {
                                UserSettingsContentState.Maintenance(
                                    maintenanceMessage = result.maintenanceMessage,
                                )
                            }
                        }
                    }

                    is ApiState.Loading -> UserSettingsContentState.HiddenState

                    is ApiState.Success -> {
                        // Example: with menu state Loading from its fallback, benefits Error and
                        // an InvalidAuthTokenResult, the menu, benefits and vehicle fields are
                        // null, while the other fields still come from apiState.content.
                        UserSettingsContentState.Success(
                            userSettingsEntriesContent = UserSettingsEntriesContent(
                                vacationUntil = apiState.content.vacationUntil,
                                hasCommuteTrip = apiState.content.hasCommuteTrip,
                                authenticationEntry = apiState.content.toUserStateEntry(),
                                balanceEntryState = apiState.content.isBalanceSettingsEntryEnabled,
                                userSettingsEntry = apiState.content.toUserStateEntryWithSubtitle(),
                                menuEntry = menuState.toPartnerMenuEntry(),
                                carpoolEntry = reportState.toCarpoolEntry(),
                                benefitsEntry = benefitsState.toBenefitsEntry(),
                                vehicleDetails = vehicleDetails.toVehicleDetails(),
                            ),
                        )
                    }
                }
            },
        )
    }

    sealed interface UserSettingsContentState {
        object UnavailableState : UserSettingsContentState

        object HiddenState : UserSettingsContentState

        data class Maintenance(val maintenanceMessage: String?) : UserSettingsContentState

        object ForbiddenState : UserSettingsContentState

        object LoadingState : UserSettingsContentState

        data class Success(
            val userSettingsEntriesContent: UserSettingsEntriesContent,
        ) : UserSettingsContentState
    }
}

/**
 * Reuses the title-and-subtitle mapper, so a blank referral title gives null even when the flag is
 * set.
 */
private fun SettingsState.toUserStateEntryWithSubtitle():
        SettingsEntry? {
    return if (isReferralSettingsEntryEnabled) {
        referralSettingsEntryTitle.toCarpoolEntry(entrySubtitle = referralSettingsEntrySubtitle)
    } else null
}

/**
 * The payment entry never has a subtitle; with the flag on and a title of "  ", the result is
 * still null.
 */
private fun SettingsState.toUserStateEntry():
        SettingsEntry? {
    return if (isPaymentSettingsEntryEnabled) paymentSettingsEntryTitle.toRewardsEntry() else null
}

/**
 * Only a Success state with a non-null menuEntry can give an entry; Loading, including the
 * fallback emitted after a failure, gives null.
 */
private fun MenuSource.MenuState.toPartnerMenuEntry():
        SettingsEntry? {
    return when (this) {
        is MenuSource.MenuState.Success -> {
            return menuEntry?.toMenuEntry()
        }
        else -> null
    }
}

/**
 * Only a successful auth result carries vehicle details; both failure kinds give null.
 */
private fun AuthResultSource.AuthResult.toVehicleDetails(): VehicleDetails? {
    return when (this) {
        is AuthResultSource.AuthResult.AuthErrorResult -> null
        is AuthResultSource.AuthResult.InvalidAuthTokenResult -> null
        is AuthResultSource.AuthResult.AuthSuccessResult -> details
    }
}

/**
 * Only Enabled gives an entry; Error, emitted when the entry stream fails, gives null.
 */
private fun EntryState.toBenefitsEntry(): SettingsEntry? {
    return when (this) {
        is EntryState.Enabled -> entryTitle.toRewardsEntry()
        else -> null
    }
}

/**
 * Example: "Rewards" gives an entry titled "Rewards" with no subtitle, while null, "" or "  " give
 * null.
 */
private fun String?.toRewardsEntry(): SettingsEntry? {
    return this?.takeIf { it.isNotBlank() }
        ?.let {
            SettingsEntry(
                entryTitle = it,
                entrySubtitle = null,
            )
        }
}

private fun TitleState.toCarpoolEntry(): SettingsEntry? {
    return when (this) {
        is TitleState.Success -> entryTitle.toCarpoolEntry(entrySubtitle = entrySubtitle)
        else -> null
    }
}

/**
 * Example: title "Carpool" with subtitle " " gives an entry whose subtitle is null; title " "
 * gives null whatever the subtitle.
 */
private fun String?.toCarpoolEntry(entrySubtitle: String?): SettingsEntry? {
    return this?.takeIf { it.isNotBlank() }
        ?.let {
            SettingsEntry(
                entryTitle = it,
                entrySubtitle = entrySubtitle?.takeIf { subtitle -> subtitle.isNotBlank() },
            )
        }
}

private fun MenuEntry?.toMenuEntry():
        SettingsEntry? {
    // A null receiver passes a null title on, so the result is null.
    return this?.title.toMenuEntry(this?.subtitle)
}

private fun String?.toMenuEntry(subtitle: String?): SettingsEntry? {
    return this?.takeIf { it.isNotBlank() }
        ?.let {
            SettingsEntry(
                entryTitle = it,
                entrySubtitle = subtitle?.takeIf { it.isNotBlank() },
            )
        }
}
