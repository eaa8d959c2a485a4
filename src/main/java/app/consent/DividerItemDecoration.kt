/*
 * Draws a one-pixel divider over each visible child of a RecyclerView, spanning the padded width
 * and placed one pixel below the child's top plus its top margin.
 */
package app.consent

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView

class DividerItemDecoration(private val divider: Drawable) : RecyclerView.ItemDecoration() {

    companion object {
        private const val thickness = 1
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight

        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams

            // Example: a child with top 100 and topMargin 8 gets its divider from y 109 to 110.
            val top = child.top + thickness + params.topMargin
            divider.setBounds(left, top, right, top + thickness)
            divider.draw(canvas)
        }
    }
}
