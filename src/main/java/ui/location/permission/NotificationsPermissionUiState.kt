/*
 * Holds the notifications permission screen's back-action flag and string resource ids for its
 * description and two buttons.
 */
package ui.location.permission

import androidx.annotation.StringRes

internal data class NotificationsPermissionUiState(
  val isBackActionEnabled: Boolean,
  @param:StringRes val descriptionResId: Int,
  @param:StringRes val requestButtonLabelResId: Int,
  @param:StringRes val skipButtonLabelResId: Int
)
