/*
 * Shared contract for indicator drawers: configure from styled attributes, then paint onto a
 * canvas given its size and bounds.
 */
package indicator

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas

interface Drawer {
    fun draw(canvas: Canvas, width: Int, height: Int, left: Int,
             top: Int, right: Int, bottom: Int)

    fun applyAttributes(context: Context, typedArray: TypedArray)
}
