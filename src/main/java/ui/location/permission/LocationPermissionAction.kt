/*
 * Actions for the location permission screen: two data-free clicks and a request carrying its
 * Permission.
 */
package ui.location.permission

import app.permission2.Permission

internal sealed interface LocationPermissionAction {
  object RequestPermissionClicked : LocationPermissionAction

  object OpenSettingsClicked : LocationPermissionAction

  data class RequestPermission(val permission: Permission) : LocationPermissionAction
}
