package imagepicker

import android.content.Context
import android.net.Uri
import io.reactivex.Single
import java.io.File
import java.net.URL

/** Downloads a photo into the app's cache directory. */
class PhotoDownloader(private val context: Context) {

    class DownloadedPhoto(val file: File) {
        val uri: Uri get() = Uri.fromFile(file)
    }

    fun download(url: String, fileName: String): Single<DownloadedPhoto> = Single.fromCallable {
        val file = File(context.cacheDir, fileName)
        URL(url).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
        DownloadedPhoto(file)
    }
}
