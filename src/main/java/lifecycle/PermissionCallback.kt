/*
 * Callbacks for each stage of a permission request, one per outcome.
 */
package lifecycle

interface PermissionCallback {
    fun onPermissionRequested()
    fun onPermissionRationale()
    fun onPermissionDenied()
    fun onPermissionGranted()
}
