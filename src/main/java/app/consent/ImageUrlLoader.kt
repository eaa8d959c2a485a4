/*
 * Loads a bitmap from a URL as a use case run on the given coroutine dispatcher. execute rejects a
 * blank URL, opens a stream through Firebase Performance's URL connection, then decodes it. Each
 * stage that fails returns its own failure message.
 */
package app.consent

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.InputStream
import java.net.URL
import kotlinx.coroutines.CoroutineDispatcher

internal class ImageUrlLoader constructor(
    coroutineDispatcher: CoroutineDispatcher,
) : BaseUseCase<ImageUrlLoader.Param, Bitmap>(coroutineDispatcher) {

    fun openUrlStream(url: String): InputStream? {
        return try {
            // Any exception, such as a malformed URL or an I/O error, becomes null, so execute
            // reports it as a load failure.
            FirebasePerfUrlConnection.openStream(URL(url))
        } catch (ignored: Exception) {
            null
        }
    }

    fun decodeBitmap(inputStream: InputStream): Bitmap? {
        return BitmapFactory.decodeStream(inputStream)
    }

    override suspend fun execute(param: Param): OperationResult<Bitmap> {
        val url = param.url

        if (url.isBlank()) {
            return OperationResult.failure("Url is empty")
        }

        val stream = openUrlStream(url)
            ?: return OperationResult.failure("Unable to load $url")

        // use closes the stream whether decoding succeeds or throws; decodeStream returns null for
        // data it cannot decode.
        val bitmap = stream.use { decodeBitmap(it) }

        return if (bitmap != null) {
            OperationResult.success(bitmap)
        } else {
            OperationResult.failure("Unable to decode $url")
        }
    }

    data class Param(val url: String)
}
