package app.permission2

import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts

/**
 * A [androidx.activity.result.contract.ActivityResultContract] for requesting some permission to the user at runtime.
 * This contract receives only one permission request. Use [ActivityResultContracts.RequestMultiplePermissions]
 * if you need to request many at once.
 *
 * @constructor Creates a [PermissionRequestContract].
 */
class PermissionRequestContract: ActivityResultContract<Permission, Boolean>() {

	private val delegate = ActivityResultContracts.RequestMultiplePermissions()

	/**
	 * All strings of the set go out in one system request.
	 */
	override fun createIntent(context: Context, input: Permission): Intent {
		return delegate.createIntent(
			context,
			input.permissions.toTypedArray()
		)
	}

	/**
	 * True only when every requested permission came back granted; a partial Location grant gives
	 * false.
	 */
	override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
		return delegate.parseResult(resultCode, intent)
			.values
			.let { it.isNotEmpty() && it.all { granted -> granted } }
	}
}
