/*
 * Merges three streams into one NotificationBadges stream: maintenance state, identity-check
 * status and a Boolean flag. combine emits only after every source has emitted at least once.
 * After that it recomputes from the latest value of each source whenever any of them emits.
 * combineApiState decides on the maintenance state first. Only its Success case passes on to
 * combineIdentityCheckState, which decides on the identity-check update.
 */
package usersettings

import app.paymentmethod.authstate.FeatureFlagSource
import app.paymentmethod.authstate.MaintenanceSource
import app.paymentmethod.authstate.MaintenanceSource.MaintenanceState
import app.paymentmethod.authstate.StatusSource
import app.paymentmethod.authstate.StatusSource.StatusUpdate
import app.settings.content.IdentityCheckStateData.IdentityCheckStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

internal class GetNotificationBadgesInteractor(
    private val userStateRepository: MaintenanceSource,
    private val identityCheckStateRepository: StatusSource,
    private val serviceConfigRepository: FeatureFlagSource
) {

    operator fun invoke(): Flow<NotificationBadges> = combine(
        userStateRepository.observeApiState(),
        identityCheckStateRepository.observeStatus(),
        serviceConfigRepository.observeFlag(),
        ::combineApiState
    )

    /**
     * Initial maps to Loading but Loading maps to Hidden. The identity-check value and the flag
     * are ignored unless the maintenance state is Success.
     */
    private fun combineApiState(
        userState: MaintenanceState,
        identityCheckState: StatusUpdate,
        serviceConfig: Boolean
    ): NotificationBadges = when (userState) {
        is MaintenanceState.Initial -> NotificationBadges.Loading
        is MaintenanceState.Error,
        is MaintenanceState.Loading -> NotificationBadges.Hidden
        is MaintenanceState.Success -> combineIdentityCheckState(identityCheckState, serviceConfig, userState)
    }

    private fun combineIdentityCheckState(
        identityCheckState: StatusUpdate,
        serviceConfig: Boolean,
        userState: MaintenanceState.Success
    ): NotificationBadges = when (identityCheckState) {
        is StatusUpdate.Success -> {
            val identityState = identityCheckState.state
            // In every Success, the referral badge is on exactly when the flag is false. For
            // Loading and Verified, the personal-info badge is on only for an unrestricted user.
            // For Idle it is also on when isFeatureEnabled is true. For example, a restricted user
            // with the feature enabled gets true, and without it gets false.
            when (identityState.status) {
                is IdentityCheckStatus.IdentityCheckLoading,
                is IdentityCheckStatus.IdentityCheckVerified -> NotificationBadges.Success(
                    isUserPersonalInfoNotificationBadgeEnabled = !userState.content.isUserRestricted,
                    isReferralNotificationBadgeEnabled = !serviceConfig
                )

                is IdentityCheckStatus.IdentityCheckIdle -> NotificationBadges.Success(
                    isUserPersonalInfoNotificationBadgeEnabled = (!userState.content.isUserRestricted ||
                        identityState.isFeatureEnabled),
                    isReferralNotificationBadgeEnabled = !serviceConfig
                )
            }
        }

        is StatusUpdate.Error,
        is StatusUpdate.InvalidAuthToken -> NotificationBadges.Hidden

        is StatusUpdate.Pending -> NotificationBadges.Loading
    }

    sealed class NotificationBadges {

        object Hidden : NotificationBadges()

        object Loading : NotificationBadges()

        data class Success(
            val isUserPersonalInfoNotificationBadgeEnabled: Boolean,
            val isReferralNotificationBadgeEnabled: Boolean
        ) : NotificationBadges()
    }
}
