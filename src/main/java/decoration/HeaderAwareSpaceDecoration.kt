package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.syleto.tally.TallyAdapter

/**
 * Puts [space] above each header row of a [TallyAdapter] list but the first, so groups stand apart; with
 * [spaceAboveFirstHeader] the first header gets it too. Rows inside a group stay together.
 */
class HeaderAwareSpaceDecoration(
    private val space: Int,
    private val spaceAboveFirstHeader: Boolean,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter as? TallyAdapter ?: return
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val isHeader = adapter.getItemAt(position)?.isHeader == true
        outRect.top = if (isHeader && (position > 0 || spaceAboveFirstHeader)) space else 0
    }
}
