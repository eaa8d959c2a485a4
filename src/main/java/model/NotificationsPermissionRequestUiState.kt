package model

import app.permission2.Permission

/**
 * What the notifications permission screen does next: ask the system for the permission, open
 * the app's settings, or close with success.
 */
internal sealed interface NotificationsPermissionRequestUiState {
    data class RequestPermission(val permission: Permission) : NotificationsPermissionRequestUiState

    object OpenSettings : NotificationsPermissionRequestUiState

    object Finish : NotificationsPermissionRequestUiState
}
