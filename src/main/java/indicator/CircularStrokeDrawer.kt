/*
 * Draws one unfilled circle outline centred in the view, with radius, stroke width and colour
 * taken from styled attributes. applyAttributes must run before draw, because until then the
 * radius is zero and the paint keeps its default width and colour.
 */
package indicator

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.ContextCompat

class CircularStrokeDrawer : Drawer {
    private val strokePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var radius: Float = 0F

    init {
        strokePaint.style = Paint.Style.STROKE
    }

    override fun draw(canvas: Canvas, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int) {
        // The centre comes from width and height only; this drawer ignores the left, top, right
        // and bottom bounds.
        val centerX = width * 0.5F
        val centerY = height * 0.5F

        canvas.drawCircle(centerX, centerY, radius, strokePaint)
    }

    override fun applyAttributes(context: Context, typedArray: TypedArray) {
        // Each value falls back to a library resource when the attribute is missing from the typed
        // array.
        radius = typedArray.getDimension(R.styleable.AwesomeIndicator_awi_stroke_radius,
            context.resources.getDimension(R.dimen.awi_stroke_default_radius))
        strokePaint.strokeWidth = typedArray.getDimension(R.styleable.AwesomeIndicator_awi_stroke_width,
            context.resources.getDimension(R.dimen.awi_stroke_default_width))
        strokePaint.color = typedArray.getColor(R.styleable.AwesomeIndicator_awi_stroke_color,
            ContextCompat.getColor(context, R.color.awi_stroke_example_color))
    }
}
