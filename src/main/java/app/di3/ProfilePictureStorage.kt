/*
 * Reads and writes the current user's original-photo URI as a string under one fixed
 * SharedPreferences key. Reading returns null when nothing has been saved.
 */
package app.di3

import android.content.SharedPreferences
import androidx.core.content.edit
import java.net.URI

object ProfilePictureStorage {
    fun getProfilePictureUri(preferences: SharedPreferences): String? {
        return preferences.readOriginalPhotoUri()
    }

    fun saveProfilePictureUri(preferences: SharedPreferences, profilePictureUri: URI) {
        preferences.writeOriginalPhotoUri(profilePictureUri)
    }

    private fun SharedPreferences.readOriginalPhotoUri(): String? {
        return getString("current user original photo key", null)
    }

    private fun SharedPreferences.writeOriginalPhotoUri(profilePictureUri: URI) {
        // The edit extension applies asynchronously by default, so the value may not be on disk
        // yet when this returns.
        edit {
            putString("current user original photo key", "$profilePictureUri")
        }
    }
}
