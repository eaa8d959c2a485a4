/*
 * Moves spanned text's baseline by half the font's ascent plus descent, plus a fixed shift, when
 * measuring and when drawing.
 */
package app.consent

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class BaselineShiftSpan(private val shift: Int) : MetricAffectingSpan() {
    /**
     * Example: ascent -28, descent 8 and shift 4 give -10 + 4 = -6.
     */
    private fun TextPaint.computeShift(): Int = ((ascent() + descent()) / 2).toInt() + shift
    override fun updateDrawState(textPaint: TextPaint?) {
        val tp = textPaint ?: return
        tp.baselineShift += tp.computeShift()
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        textPaint.baselineShift += textPaint.computeShift()
    }
}
