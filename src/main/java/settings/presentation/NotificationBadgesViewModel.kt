/*
 * Turns the interactor's notification badge data into settings UI state once requestRefresh has
 * set a shared flag. Each value becomes a NotificationBadgesState or null, exposed as a StateFlow
 * in viewModelScope.
 */
package settings.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.screen.NotificationBadgesState
import androidx.core.os.stateInDefault
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import logging.Logger
import usersettings.GetNotificationBadgesInteractor
import usersettings.NotificationBadges

class NotificationBadgesViewModel(
    private val notificationBadgesInteractor: GetNotificationBadgesInteractor,
) : ViewModel() {
  /**
   * Read through filter, so false never reaches combine. Combine then waits for both a true and a
   * first badge value.
   */
  private val refreshRequested: MutableStateFlow<Boolean> = MutableStateFlow(false)

  // Emits only once a refresh has been requested.
  fun notificationBadgesState(): StateFlow<NotificationBadgesState?> =
      combine(refreshRequested.filter { it }, notificationBadgesInteractor.execute()) { _, badges
            ->
            when (badges) {
              is NotificationBadges.Loading -> null
              is NotificationBadges.Badges ->
                  NotificationBadgesState(
                      badges.isUserPersonalInfoNotificationBadgeEnabled,
                      badges.isReferralNotificationBadgeEnabled,
                  )
              is NotificationBadges.Hidden -> {
                // Hidden is logged as a failure and, like Loading, yields null, so the UI gets no
                // badge state.
                Logger.warn("⚙️ Failed to fetch settings notification badges")
                null
              }
            }
          }
          .catch { Logger.error(it, "⚙️ Failed to fetch settings notification badges") }
          .stateInDefault(viewModelScope, null)

  /**
   * Reassigning true is ignored by the StateFlow, so later calls do not re-run the mapping.
   */
  fun requestRefresh() {
    refreshRequested.value = true
  }
}
