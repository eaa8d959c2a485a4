package imagepicker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.File

/** Writes bitmaps to JPEG files in the app's cache and reads images back at a bounded size. */
object BitmapFileSaver {

    /** Saves the bitmap as `<name>` in the cache and returns its file URI. */
    @JvmStatic
    fun save(context: Context, bitmap: Bitmap, quality: Int, name: String): Uri {
        val file = File(context.cacheDir, name)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }
        return Uri.fromFile(file)
    }

    /** As [save], under `<name>.jpg`. */
    @JvmStatic
    fun saveToFile(context: Context, bitmap: Bitmap, quality: Int, name: String): Uri = save(context, bitmap, quality, "$name.jpg")

    /** The image at [uri], subsampled so that it is not much larger than width x height; null when unreadable. */
    @JvmStatic
    fun decode(context: Context, uri: Uri?, width: Int, height: Int): Bitmap? {
        uri ?: return null
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        (context.contentResolver.openInputStream(uri) ?: return null).use { BitmapFactory.decodeStream(it, null, bounds) }
        var sampleSize = 1
        while (bounds.outWidth / (sampleSize * 2) >= width && bounds.outHeight / (sampleSize * 2) >= height) sampleSize *= 2
        val options = BitmapFactory.Options().apply { inSampleSize = sampleSize }
        return context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
    }
}
