package app.consent

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView

internal class DividerDecoration(
    private val divider: Drawable
) : RecyclerView.ItemDecoration() {
    /**
     * Drawn over the children, so the dividers sit on top of item content.
     */
    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val childCount = parent.childCount

        // Prepare left and right bounds
        val left = parent.paddingLeft
        // Dividers span the list width, minus horizontal padding.
        val right = parent.width - parent.paddingRight

        // Iterate through the children and draw dividers only for certain element types
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            // For such items in the recycler view that are "purpose item" type
            if (parent.getChildViewHolder(child) is PurposeItemViewHolder) {
                val params = child.layoutParams as RecyclerView.LayoutParams

                // Calculate the bounds for the divider
                val childTop = child.bottom + params.bottomMargin
                // One pixel tall, just below the bottom margin. A child bottom of 200 with an 8 px
                // margin gives bounds from 208 to 209.
                val bottom = childTop + 1

                // Draw the divider
                divider.setBounds(left, childTop, right, bottom)
                divider.draw(canvas)
            }
        }
    }

    companion object
}
