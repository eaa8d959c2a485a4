/*
 * Reserves room after chosen RecyclerView items and paints a filled divider into it. In a vertical
 * list, getItemOffsets adds the thickness below each such item; in a horizontal list it adds it to
 * the right. onDraw then paints a rectangle in that same gap. Both methods go through hasDivider,
 * so the offsets and the drawing pick items by one rule.
 */
package decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws a one-pixel divider of [color] after each item that [shouldDrawDivider] accepts, inset by
 * [startInset] and [endInset]; the last item gets one only when [drawLastDivider] is set.
 */
class InsetDividerItemDecoration(
    context: Context,
    private val orientation: Int,
    color: Int,
    private val startInset: Int = 0,
    private val endInset: Int = 0,
    private val drawLastDivider: Boolean = true,
    private val shouldDrawDivider: (RecyclerView, View) -> Boolean = { _, _ -> true },
) : RecyclerView.ItemDecoration() {

    // Density is truncated to whole pixels, with a minimum of 1: a density of 2.75 gives 2 px, and
    // 0.75 gives 1.
    private val thickness = maxOf(1, context.resources.displayMetrics.density.toInt())

    private val paint = Paint().apply { this.color = color }

    private fun hasDivider(parent: RecyclerView, view: View): Boolean {
        val position = parent.getChildAdapterPosition(view)
        // With no adapter the count is 0, so isLast tests for -1, which equals NO_POSITION and is
        // excluded on the next line anyway.
        val isLast = position == (parent.adapter?.itemCount ?: 0) - 1
        return position != RecyclerView.NO_POSITION && (drawLastDivider || !isLast) && shouldDrawDivider(parent, view)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (!hasDivider(parent, view)) return
        if (orientation == RecyclerView.VERTICAL) outRect.bottom = thickness else outRect.right = thickness
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasDivider(parent, child)) continue
            if (orientation == RecyclerView.VERTICAL) {
                val top = child.bottom.toFloat()
                canvas.drawRect(
                    (parent.paddingLeft + startInset).toFloat(), top,
                    (parent.width - parent.paddingRight - endInset).toFloat(), top + thickness, paint,
                )
            } else {
                // In a horizontal list the insets apply to the top and bottom instead, with
                // startInset measured from the top.
                val left = child.right.toFloat()
                canvas.drawRect(
                    left, (parent.paddingTop + startInset).toFloat(),
                    left + thickness, (parent.height - parent.paddingBottom - endInset).toFloat(), paint,
                )
            }
        }
    }
}
