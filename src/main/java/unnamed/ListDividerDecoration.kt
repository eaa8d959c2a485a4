package unnamed

import android.content.Context
import android.view.View
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.divider.MaterialDividerItemDecoration

/**
 * A list divider of the given colour, inset by [marginRight] at the end, after each row that
 * [skipItem] does not skip; the divider after the first row only when [showFirstDivider] is set.
 */
class ListDividerDecoration(
    context: Context,
    orientation: Int,
    @ColorInt color: Int,
    marginRight: Int,
    private val showFirstDivider: Boolean,
    private val skipItem: (RecyclerView, View) -> Boolean,
) : MaterialDividerItemDecoration(context, orientation) {

    private var parent: RecyclerView? = null

    init {
        dividerColor = color
        dividerInsetEnd = marginRight
    }

    override fun onDraw(canvas: android.graphics.Canvas, parent: RecyclerView, state: RecyclerView.State) {
        this.parent = parent
        super.onDraw(canvas, parent, state)
    }

    override fun getItemOffsets(outRect: android.graphics.Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        this.parent = parent
        super.getItemOffsets(outRect, view, parent, state)
    }

    override fun shouldDrawDivider(position: Int, adapter: RecyclerView.Adapter<*>?): Boolean {
        if (position == 0 && !showFirstDivider) return false
        val list = parent ?: return super.shouldDrawDivider(position, adapter)
        val view = list.findViewHolderForAdapterPosition(position)?.itemView
        return (view == null || !skipItem(list, view)) && super.shouldDrawDivider(position, adapter)
    }
}
