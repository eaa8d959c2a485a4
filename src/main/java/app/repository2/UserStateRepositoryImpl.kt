/*
 * Turns the user state stream from the datasource into the maintenance source's API states,
 * converting each result into exactly one state in the same order. The apiState getter builds a
 * new chain on every access, so each caller gets its own cold flow. The chain wraps the source in
 * a custom Flow whose collector converts each value. Because flowOn comes last, both the source
 * and this conversion run on the default dispatcher. The class keeps no state of its own.
 */
package app.repository2

import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedApiError
import app.paymentmethod.authstate.MaintenanceSource
import app.settings.content.SettingsState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import user.state.UserState2
import user.state.UserStateDatasource
import user.state.UserStateDatasource.UserStateResult

/**
 * Implementation of a [MaintenanceSource]. Observes the user state API and
 * translates the responses such that they can be easily consumed.
 */
internal class UserStateRepositoryImpl(
    private val userStateApi: UserStateDatasource,
    private val defaultDispatcher: CoroutineDispatcher,
) : MaintenanceSource {

    /**
     * Observe the user state API and convert the responses into the maintenance source's format such that they can be
     * easily consumed.
     */
    override val apiState: Flow<MaintenanceSource.ApiState>
        get() = userStateApi.userState
            .toUserStateFlow()
            .flowOn(defaultDispatcher)

    /**
     * Cold pass-through wrapper: nothing happens until collect is called. Completion and
     * exceptions from the source reach the caller unchanged, because collect just delegates.
     */
    private inner class UserStateFlow(private val flow: Flow<UserStateResult>) : Flow<MaintenanceSource.ApiState> {

        override suspend fun collect(collector: FlowCollector<MaintenanceSource.ApiState>) {
            flow.collect(UserStateCollector(collector))
        }

        // Adapter collector that converts each upstream value and hands it straight to the
        // downstream collector, without buffering.
        private inner class UserStateCollector(private val collector: FlowCollector<MaintenanceSource.ApiState>) :
            FlowCollector<UserStateResult> {

            override suspend fun emit(value: UserStateResult) {
                collector.emit(
                    value.toApiState()
                )
            }
        }
    }

    private fun Flow<UserStateResult>.toUserStateFlow() = UserStateFlow(this)

    /**
     * Every result produces one state and none are dropped. An invalid auth token does not count
     * as an error: it resets the state to Initial.
     */
    private fun UserStateResult.toApiState(): MaintenanceSource.ApiState {
        return when (this) {
            is UserStateResult.Pending -> MaintenanceSource.ApiState.Loading
            is UserStateResult.Success -> MaintenanceSource.ApiState.Success(userState.toUserModel())
            is UserStateResult.Error -> MaintenanceSource.ApiState.Error(cause.toUiState())
            is UserStateResult.InvalidAuthToken -> MaintenanceSource.ApiState.Initial
        }
    }

    /**
     * Only UnavailableApi carries a maintenance message. A lost internet connection reports the
     * API as Available, so it is not shown as maintenance. HTTP and other errors leave
     * availability as Checking.
     */
    private fun AuthenticatedApiError.toUiState(): MaintenanceSource.ApiAvailability {
        return when (this) {
            is AuthenticatedApiError.UnavailableApi -> MaintenanceSource.ApiAvailability.UnavailableApi(maintenanceMessage)
            is AuthenticatedApiError.NoInternetConnection -> MaintenanceSource.ApiAvailability.Available
            is AuthenticatedApiError.HttpError -> MaintenanceSource.ApiAvailability.Checking
            is AuthenticatedApiError.Other -> MaintenanceSource.ApiAvailability.Checking
        }
    }

    private fun UserState2.toUserModel(): SettingsState {
        // Null whenever commuteStatus, trip or departureTrip is missing.
        val disabledUntil = commuteStatus?.trip?.departureTrip?.disabledUntil
        // True whenever a trip exists, even when its departureTrip or disabledUntil is null. So
        // hasActiveCommuteTrip can be true while vacationUntil is null.
        val hasActiveCommuteTrip = commuteStatus?.trip != null
        // Account verification is taken directly from isEmailVerified.
        return SettingsState(
            vacationUntil = disabledUntil,
            hasActiveCommuteTrip = hasActiveCommuteTrip,
            isPaymentMethodSettingsAvailable = paymentState.isPaymentSettingsEntryEnabled,
            paymentMethodSettingsMessage = paymentState.paymentSettingsEntryTitle,
            isReferralSettingsAvailable = referralState.isReferralSettingsEntryEnabled,
            referralSettingsMenuMessage = referralState.referralSettingsEntryTitle,
            referralSettingsTitle = referralState.referralSettingsEntrySubtitle,
            isBalanceSettingsAvailable = paymentState.isBalanceSettingsEntryEnabled,
            isUserAccountVerified = isEmailVerified
        )
    }
}
