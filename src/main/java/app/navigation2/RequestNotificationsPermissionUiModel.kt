/*
 * Immutable state holding whether the back action is enabled.
 */
package app.navigation2

data class RequestNotificationsPermissionUiModel(
    val isBackActionEnabled: Boolean,
)
