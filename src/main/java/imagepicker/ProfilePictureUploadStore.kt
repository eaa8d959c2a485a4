/*
 * Stores one profile-picture uploading flag in SharedPreferences, defaulting to false. mark and
 * clear overwrite the same key through edit, which applies the change asynchronously.
 */
package imagepicker

import android.content.SharedPreferences
import androidx.core.content.edit

class ProfilePictureUploadStore(private val preferences: SharedPreferences) {
    fun isUploading(): Boolean {
        return preferences.getBoolean("uploading_profile_picture_key", false)
    }

    fun clearUploading() {
        preferences.edit {
            putBoolean("uploading_profile_picture_key", false)
        }
    }

    fun markUploading() {
        preferences.edit {
            putBoolean("uploading_profile_picture_key", true)
        }
    }

    companion object
}
