/*
 * Three states an Activity's permission check can return.
 */
package app.permission2

sealed interface PermissionState {

	object Granted: PermissionState

	object Denied: PermissionState

	object ShowRationale: PermissionState
}
