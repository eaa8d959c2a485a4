/*
 * Applies a fill or stroke draw style to the paint of the text it spans. Stroke width, miter,
 * join, cap and path effect are copied onto the paint one by one, with cap and join converted to
 * Android Paint enums.
 */
package app.text.style

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import drawing.DrawStyle
import drawing.FillStyle
import drawing.StrokeStyle
import graphics.PathEffectMapper
import graphics.StrokeCapKind
import graphics.StrokeJoinKind

internal class DrawStyleSpan(
    private val drawStyle: DrawStyle,
) : CharacterStyle(), UpdateAppearance {

    /**
     * Any cap kind not listed falls back to BUTT.
     */
    private fun StrokeCapKind.toCap(): Paint.Cap = when (this) {
        StrokeCapKind.butt -> Paint.Cap.BUTT
        StrokeCapKind.round -> Paint.Cap.ROUND
        StrokeCapKind.square -> Paint.Cap.SQUARE
        else -> Paint.Cap.BUTT
    }

    /**
     * Any join kind not listed falls back to MITER.
     */
    private fun StrokeJoinKind.toJoin(): Paint.Join = when (this) {
        StrokeJoinKind.miter -> Paint.Join.MITER
        StrokeJoinKind.round -> Paint.Join.ROUND
        StrokeJoinKind.bevel -> Paint.Join.BEVEL
        else -> Paint.Join.MITER
    }

    override fun updateDrawState(tp: TextPaint?) {
        tp ?: return

        // A fill changes only the style, so stroke fields set earlier stay on the paint.
        when (drawStyle) {
            FillStyle -> {
                tp.style = Paint.Style.FILL
            }

            is StrokeStyle -> {
                tp.style = Paint.Style.STROKE
                tp.strokeWidth = drawStyle.width
                tp.strokeMiter = drawStyle.miter
                tp.strokeJoin = drawStyle.join.toJoin()
                tp.strokeCap = drawStyle.cap.toCap()
                // A null path effect clears any effect already on the paint.
                tp.pathEffect = drawStyle.pathEffect?.let { PathEffectMapper.toPathEffect(it) }
            }
        }
    }
}
