package model

import androidx.annotation.StringRes

/**
 * What the contact permission screen does next: ask the system, open the app's settings, close
 * with the permission handled or dismissed, or show an error.
 */
internal sealed interface ContactPermissionRequestUiState {
    object RequestPermission : ContactPermissionRequestUiState

    object OpenAppSettings : ContactPermissionRequestUiState

    object Completed : ContactPermissionRequestUiState

    object Dismissed : ContactPermissionRequestUiState

    data class ShowError(@StringRes val messageRes: Int) : ContactPermissionRequestUiState
}
