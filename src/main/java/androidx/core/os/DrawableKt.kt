package androidx.core.os

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable

/**
 * Converts a Drawable to a Bitmap.
 * Creates a bitmap with the drawable's intrinsic width/height and renders
 * the Drawable onto a Canvas backed by that bitmap.
 *
 * @return A Bitmap representing the drawable.
 */
fun Drawable.toBitmap(): Bitmap {
    val width = intrinsicWidth
    val height = intrinsicHeight

    // Needs positive intrinsic width and height; createBitmap throws otherwise, as with drawables
    // reporting -1.
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)

    // Set the drawable's bounds to match the canvas size
    setBounds(0, 0, width, height)

    // Draw the drawable onto the canvas
    draw(canvas)

    return bitmap
}
