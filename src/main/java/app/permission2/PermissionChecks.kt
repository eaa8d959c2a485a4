/*
 * Maps a Permission to a PermissionState for an Activity. It checks whether the permission is
 * granted, then whether a rationale should be shown. Camera, contacts and location count as
 * granted only if every string in the group is granted. Notifications are judged differently
 * depending on the API level.
 */
@file:JvmName("PermissionChecks")

package app.permission2

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

fun Activity.checkPermissionState(
	permission: Permission
): PermissionState = when {
	isGranted(permission) -> PermissionState.Granted
	// This runs only when the permission is not granted, so ShowRationale never hides a granted
	// state.
	shouldShowRationale(permission) -> PermissionState.ShowRationale
	else -> PermissionState.Denied
}

fun Context.hasCoarseLocationPermission() =
	isPermissionGranted(Manifest.permission.ACCESS_COARSE_LOCATION)

private fun Context.isNotificationGranted(permission: String): Boolean {
	// Below API 33 (TIRAMISU), POST_NOTIFICATIONS is not a runtime permission, so the app-level
	// notifications-enabled switch decides instead.
	return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
		isPermissionGranted(permission)
	} else {
		NotificationManagerCompat.from(this).areNotificationsEnabled()
	}
}

fun Context.isGranted(permission: Permission): Boolean {

	return when(permission) {
		is Permission.Camera -> {
			permission.permissions
				.all { permissionItem ->
					isPermissionGranted(permissionItem)
				}
		}
		is Permission.Contacts -> {
			permission.permissions
				.all { permissionItem ->
					isPermissionGranted(permissionItem)
				}
		}
		is Permission.Location -> {
			permission.permissions
				.all { permissionItem ->
					isPermissionGranted(permissionItem)
				}
		}
		is Permission.Notifications -> {
			// Notifications holds exactly one string, so first() never throws here.
			isNotificationGranted(permission.permissions.first())
		}
	}
}

private fun Context.isPermissionGranted(permissionItem: String) =
	ContextCompat.checkSelfPermission(this, permissionItem) == PackageManager.PERMISSION_GRANTED

fun Activity.shouldShowRationale(permission: Permission): Boolean {
	// True if at least one string in the group warrants a rationale.
	return permission.permissions
		.any {
			shouldShowRequestPermissionRationale(it)
		}
}
