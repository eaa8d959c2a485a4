/*
 * Each subtype names one runtime permission group and the manifest permission strings it covers.
 * The vararg constructor turns those strings into a set, so duplicates collapse.
 */
package app.permission2

import android.Manifest
import android.annotation.SuppressLint

sealed class Permission private constructor(
	val permissions: Set<String>
) {
	private constructor(
		vararg permissions: String
	) : this(permissions.toSet())

	data object Contacts: Permission(Manifest.permission.READ_CONTACTS)
	data object Camera: Permission(Manifest.permission.CAMERA)
	@SuppressLint("InlinedApi")
	data object Notifications: Permission(Manifest.permission.POST_NOTIFICATIONS)
	/**
	 * Location holds two strings, so callers check or request coarse and fine together.
	 */
	data object Location: Permission(
		Manifest.permission.ACCESS_COARSE_LOCATION,
		Manifest.permission.ACCESS_FINE_LOCATION
	)
}
