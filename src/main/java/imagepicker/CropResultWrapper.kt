/*
 * Wraps the crop result read from an activity-result Intent and exposes its URI and error. Success
 * only means a result was present, even if it carries an error.
 */
package imagepicker

import android.content.Intent
import android.net.Uri
import imagecrop.CropImageUtils

class CropResultWrapper(data: Intent) {

    private val cropResult = CropImageUtils.getActivityResult(data)

    val error: Exception?
        get() = cropResult?.error

    fun getUri(): Uri? {
        return cropResult?.uriContent
    }

    fun isSuccessful(): Boolean {
        return cropResult != null
    }

    companion object
}
