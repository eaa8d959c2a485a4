package app.onboarding2

import app.permission2.Permission

/**
 * States of the permission handling on onboarding screens.
 */
sealed interface PermissionState {

    /**
     * The UI should request the given permission.
     */
    data class RequestPermission(val permission: Permission) : PermissionState

    /**
     * Explains why the contacts permission is needed and offers a fallback action.
     */
    data class DisplayContactsPermissionExplanationScreen(
        val descriptionResId: Int,
        val fallbackActionLabelResId: Int,
        val fallbackActionTrackingTag: String
    ) : PermissionState

    /**
     * An error with the message to display.
     */
    data class Error(val errorMessageResId: Int) : PermissionState

    /**
     * Leaves the onboarding.
     */
    data object Quit : PermissionState
}
