/*
 * Feeds PopupMenuItem rows to a list popup. Each item builds its own view, and the adapter
 * measures it to track a running width. Item ids come from the items' integer ids.
 */
package app.popup

import resources.DimenIds
import android.content.Context
import android.view.View
import android.view.View.MeasureSpec.UNSPECIFIED
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.syleto.squirrel.common.getDimensionPixelOffset

class MenuItemAdapter(
    private val context: Context,
    private val popupMenuItems: List<PopupMenuItem>
) : BaseAdapter() {

    private var maxWidth = 0
    private val padding = context.getDimensionPixelOffset(DimenIds.menuPadding)

    override fun getItem(position: Int) = popupMenuItems[position]

    override fun getCount() = popupMenuItems.size

    override fun getItemId(position: Int) = getItem(position).id.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        // convertView is ignored, so a new view is inflated for every row that is shown.
        val view = getItem(position).createView(context, parent)

        view?.measure(UNSPECIFIED, UNSPECIFIED)

        val measuredWidth = view?.measuredWidth ?: 0

        // The padding is added only when the width grows. For example, with padding 16, a 100px
        // row sets maxWidth to 116, and a later 110px row leaves it unchanged.
        if (measuredWidth > maxWidth) {
            maxWidth = measuredWidth + padding
        }

        return view
    }

}
