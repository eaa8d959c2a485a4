/*
 * Turns a drawable's intrinsic dimensions into a packed size value, and keeps one lazily created
 * handler bound to the main looper.
 */
package app.drawable

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import geometry.SizeFactory
import geometry.SizeValue

internal fun Drawable.intrinsicSize(): Long {
    // A drawable with no intrinsic width or height reports a negative value, which yields the
    // unspecified size.
    return if (intrinsicWidth >= 0 && intrinsicHeight >= 0) {
        SizeFactory.create(intrinsicWidth, intrinsicHeight)
    } else {
        SizeValue.unspecified()
    }
}

private val mainHandler: Handler by lazy(LazyThreadSafetyMode.NONE) {
    Handler(Looper.getMainLooper())
}

internal val mainThreadHandler: Handler
    get() = mainHandler
