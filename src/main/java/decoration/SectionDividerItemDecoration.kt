/*
 * Reserves a gap one thickness tall above each section start and below the last item, then paints
 * a full-width line in each gap. getItemOffsets and onDraw both resolve an adapter position and
 * ask hasTopDivider and hasEndDivider, so the space and the line follow one rule. onDraw spans the
 * parent's padded width and applies no insets.
 */
package decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws a one-pixel divider of [dividerColor] across [recyclerView] above each item whose adapter
 * position [supportSectionAt] accepts (the start of a section, the first item excepted), and below
 * the last item when [includeEnd] is set.
 */
class SectionDividerItemDecoration(
    context: Context,
    private val recyclerView: RecyclerView,
    private val includeEnd: Boolean,
    dividerColor: Int,
    private val supportSectionAt: (Int) -> Boolean,
) : RecyclerView.ItemDecoration() {

    /**
     * Whole pixels from density, never under 1: a density of 3.0 gives 3 px, and 0.75 gives 1.
     */
    private val thickness = maxOf(1, context.resources.displayMetrics.density.toInt())

    private val paint = Paint().apply { color = dividerColor }

    /**
     * Position 0 never gets a top line, whatever supportSectionAt returns.
     */
    private fun hasTopDivider(position: Int) = position > 0 && supportSectionAt(position)

    /**
     * Reads the adapter held by the constructor's recyclerView, not the parent passed to each
     * callback.
     */
    private fun hasEndDivider(position: Int) = includeEnd && position == (recyclerView.adapter?.itemCount ?: 0) - 1

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        if (hasTopDivider(position)) outRect.top = thickness
        if (hasEndDivider(position)) outRect.bottom = thickness
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft.toFloat()
        val right = (parent.width - parent.paddingRight).toFloat()
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) continue
            if (hasTopDivider(position)) {
                // Drawn in the gap the top offset made, just above the child's top edge.
                val top = child.top.toFloat() - thickness
                canvas.drawRect(left, top, right, top + thickness, paint)
            }
            if (hasEndDivider(position)) {
                val top = child.bottom.toFloat()
                canvas.drawRect(left, top, right, top + thickness, paint)
            }
        }
    }
}
