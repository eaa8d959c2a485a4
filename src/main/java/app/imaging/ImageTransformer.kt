/*
 * Contract for a named, suspending step that turns one bitmap into another for a given size.
 */
package app.imaging

import coil.size.Size
import android.graphics.Bitmap

interface ImageTransformer {
    val name: String
    suspend fun transform(input: Bitmap, size: Size): Bitmap
}
