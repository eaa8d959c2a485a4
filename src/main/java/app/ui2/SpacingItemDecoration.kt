/*
 * Adds elevation to non-header rows and bottom spacing under the last row.
 */
package app.ui2

import android.graphics.Rect
import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.syleto.tally.TallyAdapter

class SpacingItemDecoration(private val verticalSpaceHeight: Int,
                            private val elevation: Float) : RecyclerView.ItemDecoration() {

    private val RecyclerView.Adapter<*>.hasMoreThanTwoItems: Boolean
        get() = itemCount > 2

    private fun RecyclerView.Adapter<*>.isLastItem(position: Int) = position == itemCount - 1

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The cast throws if the list uses any other adapter type.
        val adapter = parent.adapter as TallyAdapter
        val position = parent.getChildAdapterPosition(view)
        val item = adapter.getItemAt(position)
        // A missing item makes this check false, so no elevation is set.
        if(item?.isHeader == false) {
            ViewCompat.setElevation(view, elevation)
        }
        // Only the last row of a list with three or more items gets the space; with 3 items
        // position 2 gets it, and with 2 items no row does.
        outRect.bottom = if (adapter.isLastItem(position) && adapter.hasMoreThanTwoItems) verticalSpaceHeight else 0
    }
}
