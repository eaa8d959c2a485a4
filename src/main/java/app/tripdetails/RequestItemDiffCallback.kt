/*
 * Tells DiffUtil that two entries are the same row when their itemId matches. A row is rebound
 * only when the two items are not equal.
 */
package app.tripdetails

import androidx.recyclerview.widget.DiffUtil
import request.list.RequestListItem

class RequestItemDiffCallback : DiffUtil.ItemCallback<RequestListItem>() {

    override fun areItemsTheSame(oldItem: RequestListItem, newItem: RequestListItem): Boolean {
        return oldItem.itemId == newItem.itemId
    }

    override fun areContentsTheSame(oldItem: RequestListItem, newItem: RequestListItem): Boolean {
        return oldItem == newItem
    }
}
