/*
 * Draws a column of filled dots centred horizontally, from the top of the view downward, each step
 * moving one diameter plus the spacing. applyAttributes sets the radius, spacing and colour and
 * derives the diameter, so it must run before draw.
 */
package indicator

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.ContextCompat

class DotDrawer : Drawer {
    private val dotPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var dotDiameter: Float = 0F
    private var dotSpacing: Float = 0F
    private var radius: Float = 0F

    init {
        dotPaint.style = Paint.Style.FILL
    }

    override fun draw(canvas: Canvas, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int) {
        var startY = height.toFloat()
        val centerX = width * 0.5F
    
        // startY is the room left from the current dot's top to the bottom, and a dot is drawn
        // only while a full diameter fits. With height 100, radius 5 and spacing 5, startY runs
        // 100, 85, …, 10, giving seven dots with tops at 0, 15, …, 90.
        while (startY >= dotDiameter) {
          val topY = height - startY
        
          canvas.drawCircle(centerX, topY + radius, radius, dotPaint)
        
          startY -= (dotDiameter + dotSpacing)
        }
    }

    override fun applyAttributes(context: Context, typedArray: TypedArray) {
        dotSpacing = typedArray.getDimension(R.styleable.AwesomeIndicator_awi_dot_spacing,
            context.resources.getDimension(R.dimen.awi_dot_default_spacing))
        radius = typedArray.getDimension(R.styleable.AwesomeIndicator_awi_dot_radius,
            context.resources.getDimension(R.dimen.awi_dot_default_radius))
        dotDiameter = radius * 2
        dotPaint.color = typedArray.getColor(R.styleable.AwesomeIndicator_awi_dot_color,
            ContextCompat.getColor(context, R.color.awi_dot_example_color))
    }
}
