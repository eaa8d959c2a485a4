/*
 * Draws one vertical line down the horizontal centre over the full view height, with width and
 * colour from styled attributes. Colorable lets callers replace the colour later.
 */
package indicator

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.ContextCompat

class LineDrawer : Drawer, Colorable {
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        linePaint.style = Paint.Style.STROKE
    }

    override fun draw(canvas: Canvas, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int) {
        val X = width.toFloat() / 2

        // The line spans y from 0 to height and ignores the bounds passed in.
        canvas.drawLine(X, 0F, X, height.toFloat(), linePaint)
    }

    override fun applyAttributes(context: Context, typedArray: TypedArray) {
        linePaint.strokeWidth = typedArray.getDimension(R.styleable.AwesomeIndicator_awi_line_width,
            context.resources.getDimension(R.dimen.awi_line_default_width))
        linePaint.color = typedArray.getColor(R.styleable.AwesomeIndicator_awi_line_color,
            ContextCompat.getColor(context, R.color.awi_line_example_color))
    }

    /**
     * Holds until applyAttributes runs again and resets the colour.
     */
    override fun setColor(color: Int) {
        linePaint.color = color
    }
}
