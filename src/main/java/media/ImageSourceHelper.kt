package media

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import java.io.File

/** Gives the file behind an image uri; a content uri is copied into the cache directory first. */
object ImageSourceHelper {

    @JvmStatic
    fun getFile(context: Context, uri: Uri): File {
        if (uri.scheme == ContentResolver.SCHEME_FILE) return File(requireNotNull(uri.path))
        val name = File(uri.lastPathSegment ?: "image").name.takeUnless { it.isEmpty() || it == "." || it == ".." } ?: "image"
        val file = File(context.cacheDir, name)
        context.contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        return file
    }
}
