/*
 * Encodes a string as a QR code in a black-on-white ARGB bitmap, or returns null when the encoder
 * rejects the input.
 */
package app.consent

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException

object QrCodeGenerator {

    fun encode(url: String, sizePx: Int): Bitmap? {
        // Either caught exception ends the call with null, so callers must handle a missing
        // bitmap.
        val matrix = try {
            MultiFormatWriter().encode(url, BarcodeFormat.QR_CODE, sizePx, sizePx, null)
        } catch (e: IllegalArgumentException) {
            return null
        } catch (e: WriterException) {
            return null
        }

        val width = matrix.width
        val height = matrix.height
        // Row-major buffer: pixel (x, y) sits at y * width + x, so x=3, y=2 on a 100-wide matrix
        // is index 203.
        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            val rowOffset = y * width
            for (x in 0 until width) {
                pixels[rowOffset + x] = if (matrix[x, y]) Color.BLACK else Color.WHITE
            }
        }

        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also {
            it.setPixels(pixels, 0, width, 0, 0, width, height)
        }
    }
}
