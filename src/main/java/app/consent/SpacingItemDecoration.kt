package app.consent

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of the TV purpose additional info list (VendorDetailFragment): every row but the first
 * is put items_spacing below the one above it, except the rows disclaimerItemPredicate matches
 * (by adapter position), which stay right under the row they belong to.
 */
internal class SpacingItemDecoration(
    recyclerView: RecyclerView,
    private val disclaimerItemPredicate: (Int) -> Boolean,
) : RecyclerView.ItemDecoration() {

    private val spacing = recyclerView.resources.getDimensionPixelSize(R.dimen.items_spacing)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position > 0 && !disclaimerItemPredicate(position)) {
            outRect.top = spacing
        }
    }
}
