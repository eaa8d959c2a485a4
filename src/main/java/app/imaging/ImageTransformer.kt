package app.imaging

import size.Size2
import android.graphics.Bitmap

interface ImageTransformer {
    val name: String
    /**
     * Suspending, so callers must invoke it from a coroutine.
     */
    suspend fun transform(input: Bitmap, size: Size2): Bitmap
}
