/*
 * A ListAdapter renders a mixed list of RequestItem rows and GroupItem headers. Each item's view
 * type is the classHash of its runtime class, and onCreateViewHolder maps that back to a
 * PassengerCardBinding or SingleTextBinding holder. RequestItemDiffCallback diffs the list, and
 * the click callback reaches only the request rows.
 */
package app.tripdetails

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.binding.useritem.PassengerCardBinding
import app.binding.useritem.SingleTextBinding
import extensions.classHash
import request.list.GroupItem
import request.list.RequestItem
import request.list.RequestListItem

class RequestItemAdapter(
    private val onItemClicked: (request: RequestListItem, action: RequestItemAction) -> Unit
): ListAdapter<RequestListItem, BaseItemViewHolder>(
    RequestItemDiffCallback()
) {

    /**
     * The casts hold because getItemViewType paired each holder type with its item class.
     */
    override fun onBindViewHolder(holder: BaseItemViewHolder, position: Int) {
        val item = currentList[position]
        when (holder) {
            is RequestItemViewHolder -> holder.bind(item as RequestItem, onItemClicked)
            is TextItemViewHolder -> holder.bind((item as GroupItem))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseItemViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Only the classHash values of RequestItem and GroupItem are recognised; any other view
        // type throws.
        return when (viewType) {
            RequestItem::class.classHash -> {
                val passengerCardBinding = PassengerCardBinding.inflate(layoutInflater, parent, false)
                RequestItemViewHolder(passengerCardBinding)
            }
            GroupItem::class.classHash -> {
                val singleTextBinding = SingleTextBinding.inflate(layoutInflater, parent, false)
                TextItemViewHolder(singleTextBinding)
            }
            else -> throw IllegalStateException("Can't bind unknown item type: $viewType")
        }
    }

    override fun getItemViewType(position: Int): Int = getItem(position)::class.classHash

    @SuppressLint("NotifyDataSetChanged")
    fun submitItems(items: List<RequestListItem>) {
        // Delegates to submitList, which diffs against the current list instead of redrawing
        // everything.
        submitList(items)
    }
}
