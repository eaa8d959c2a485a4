/*
 * Draws a vertical centre line with a filled circle in one of two layouts chosen by the mode
 * attribute. Indicator mode puts the circle near the top bound, with an optional segment above it.
 * Dots mode puts it near the bottom bound, with an optional segment and an optional dot column
 * below it. applyAttributes sets every paint and size before draw, and the setters later change
 * single colours or flags.
 */
package indicator

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.ContextCompat

class IndicatorDrawer : Drawer, Colorable {
    private val bottomLinePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val outlinePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val dotsPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val topLinePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Read from awi_mode; any value other than the two constants makes draw paint nothing.
     */
    private var mode: Int = MODE_INDICATOR

    private var circleRadius: Float = 0F
    private var gap: Float = 0F
    private var dotOffset: Float = 0F
    /**
     * Holds a dimension resource in pixels and serves as the unit for gap, dotOffset and the
     * minimum circleRadius.
     */
    private var density: Float = 0F

    private var dotDiameter: Float = 0F
    private var dotSpacing: Float = 0F
    private var dotRadius: Float = 0F
    private var showLine: Boolean = false
    private var showDots: Boolean = false

    init {
        bottomLinePaint.strokeCap = Paint.Cap.ROUND
        bottomLinePaint.style = Paint.Style.STROKE
        outlinePaint.style = Paint.Style.STROKE
        dotPaint.style = Paint.Style.FILL_AND_STROKE
        dotsPaint.style = Paint.Style.FILL
        topLinePaint.style = Paint.Style.STROKE
    }

    override fun draw(canvas: Canvas, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int) {
        val centerX = width.toFloat() / 2

        when (mode) {
            MODE_INDICATOR -> {
                // The optional segment runs from the canvas top down to gap below the top bound,
                // where the main line starts.
                if (showLine) canvas.drawLine(centerX, 0F, centerX, top + gap, topLinePaint)
                canvas.drawLine(centerX,top + gap, centerX, bottom.toFloat(), bottomLinePaint)
                // The circle's centre sits circleRadius plus dotOffset below the top bound, so its
                // top edge clears that bound by dotOffset.
                canvas.drawCircle(centerX, top + circleRadius + dotOffset, circleRadius, dotPaint)
            }
            MODE_DOTS -> {
                drawDots(canvas, width, height, top, bottom)
            }
        }
    }

    private fun drawDots(canvas: Canvas, width: Int, height: Int, top: Int, bottom: Int) {
        val centerX = width / 2F
        // The main line ends gap above the bottom bound; the optional segment, drawn with
        // topLinePaint, continues from there to the canvas bottom.
        val startLine = bottom - gap
        if (showLine) {
            canvas.drawLine(centerX, startLine, centerX, canvas.height.toFloat(), topLinePaint)
        }
        canvas.drawLine(centerX, 0F, centerX, startLine, bottomLinePaint)
        // startLine + gap equals the bottom bound, so the circle's lower edge sits dotOffset above
        // it.
        canvas.drawCircle(centerX, startLine + gap - circleRadius - dotOffset, circleRadius, dotPaint)

        if (showDots) {
            // Dots begin one spacing below the bottom bound and repeat while a full diameter fits;
            // with 40 px of room, radius 4 and spacing 4, they sit at offsets 0, 12 and 24.
            val top_dots = startLine + gap + dotSpacing
            val dotsHeight = canvas.height - top_dots
            var bottomDots = dotsHeight
            val x = width * 0.5F
            while (bottomDots >= dotDiameter) {
                val topY = dotsHeight - bottomDots
                canvas.drawCircle(x, top_dots + topY + dotRadius, dotRadius, dotsPaint)
                bottomDots -= dotDiameter + dotSpacing
            }
        }
    }

    override fun applyAttributes(context: Context, typedArray: TypedArray) {
        // Order matters: density must be set before gap, dotOffset and circleRadius, and
        // bottomLinePaint before its width and colour are copied to the other paints.
        density = context.resources.getDimension(R.dimen.awi_indicator_default_density)
        dotOffset = 2.5F * density
        gap = 7 * density

        mode = typedArray.getInt(
            R.styleable.AwesomeIndicator_awi_mode,
            MODE_INDICATOR
        )

        bottomLinePaint.strokeWidth = typedArray.getDimension(R.styleable.AwesomeIndicator_awi_line_width,
            context.resources.getDimension(R.dimen.awi_line_default_width)
        )
        outlinePaint.strokeWidth = bottomLinePaint.strokeWidth

        bottomLinePaint.color = typedArray.getColor(R.styleable.AwesomeIndicator_awi_line_color,
            ContextCompat.getColor(
                context,
                R.color.awi_line_example_color
            )
        )
        outlinePaint.color = bottomLinePaint.color

        // The radius is half the line width minus 2.5 density, floored at one density; with
        // density 3, a 24 px line gives 4.5 and a 10 px line gives 3.
        circleRadius =
            Math.max((bottomLinePaint.strokeWidth / 2F) - 2.5F * density, density)

        dotPaint.color = typedArray.getColor(R.styleable.AwesomeIndicator_awi_indicator_color,
            ContextCompat.getColor(
                context,
                R.color.awi_indicator_example_color
            )
        )
        // Without the attribute this falls back to -1, which as a colour int is opaque white.
        topLinePaint.color = typedArray.getColor(R.styleable.AwesomeIndicator_awi_top_line_color, -1)
        topLinePaint.strokeWidth = bottomLinePaint.strokeWidth
        showLine = typedArray.getBoolean(R.styleable.AwesomeIndicator_awi_show_top_line, false)
        showDots = typedArray.getBoolean(R.styleable.AwesomeIndicator_awi_show_dots, false)

        dotSpacing = typedArray.getDimension(
            R.styleable.AwesomeIndicator_awi_dot_spacing,
            context.resources.getDimension(R.dimen.awi_dot_default_spacing)
        )
        dotRadius = typedArray.getDimension(
            R.styleable.AwesomeIndicator_awi_dot_radius,
            context.resources.getDimension(R.dimen.awi_dot_default_radius)
        )
        dotDiameter = dotRadius * 2
        dotsPaint.color = typedArray.getColor(R.styleable.AwesomeIndicator_awi_dot_color,
            ContextCompat.getColor(
                context,
                R.color.awi_dot_example_color
            )
        )
    }

    /**
     * Recolours only bottomLinePaint and outlinePaint; the circle, top line and dots keep their
     * colours.
     */
    override fun setColor(color: Int) {
        bottomLinePaint.color = color
        outlinePaint.color = color
    }

    fun setDotColor(color: Int) {
        dotPaint.color = color
    }

    fun setTopLineColor(color: Int) {
        topLinePaint.color = color
    }

    /**
     * These setters only change state, and nothing here requests a redraw, so the change shows on
     * the next draw.
     */
    fun setShowLine(show: Boolean) {
        showLine = show
    }

    fun setShowDots(show: Boolean) {
        showDots = show
    }

    companion object {
        // ... Mode attributes
        private const val MODE_INDICATOR = 1
        private const val MODE_DOTS = 2
    }
}
