/*
 * Gives one fixed cache-directory path for a captured check photo, so every call for a context
 * yields the same file.
 */
package photo

import android.content.Context
import java.io.File

class CheckPhotoFiles {

    fun getCheckPhotoFile(context: Context): File {
        return File(context.cacheDir, FILE_NAME)
    }

    private companion object {
        const val FILE_NAME = "daily-captured-photo-check.jpg"
    }
}
