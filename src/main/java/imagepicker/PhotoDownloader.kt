package imagepicker

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView
import androidx.core.graphics.drawable.toBitmap
import coil.imageLoader
import coil.request.ImageRequest
import io.reactivex.Single
import java.io.File
import java.net.URL

/** Downloads a photo into the app's cache directory, or loads it for a view. */
class PhotoDownloader(private val context: Context) {

    private var placeholderFallback = true

    class DownloadedPhoto(val file: File) {
        val uri: Uri get() = Uri.fromFile(file)
    }

    fun download(url: String, fileName: String): Single<DownloadedPhoto> = Single.fromCallable {
        val file = File(context.cacheDir, fileName)
        URL(url).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
        DownloadedPhoto(file)
    }

    /**
     * Shows the placeholder in the view, then hands the loaded photo to onLoaded (nothing when it
     * fails to load).
     */
    fun loadPhoto(uri: Uri, view: ImageView, placeholderRes: Int, onLoaded: (Bitmap) -> Unit = { view.setImageBitmap(it) }) {
        view.setImageResource(placeholderRes)
        val request = ImageRequest.Builder(view.context)
            .data(uri)
            .allowHardware(false)
            .target(onSuccess = { onLoaded(it.toBitmap()) })
            .build()
        view.context.imageLoader.enqueue(request)
    }

    /** Whether [load] leaves the placeholder in the view when the photo fails to load. */
    fun setPlaceholderFallback(placeHolderFallback: Boolean): PhotoDownloader = apply {
        placeholderFallback = placeHolderFallback
    }

    /** Shows the placeholder while the photo loads into the view. */
    fun load(uri: Uri, view: ImageView, placeholderRes: Int) {
        val request = ImageRequest.Builder(view.context)
            .data(uri)
            .placeholder(placeholderRes)
            .apply { if (placeholderFallback) error(placeholderRes) }
            .target(view)
            .build()
        view.context.imageLoader.enqueue(request)
    }
}
