/*
 * View holder that shows a group's title in a single text binding.
 */
package app.tripdetails

import app.binding.useritem.SingleTextBinding
import request.list.GroupItem

class TextItemViewHolder(private val binding: SingleTextBinding) :
    BaseItemViewHolder(binding.root) {

    fun bind(data: GroupItem) {
        binding.titleText.setText(data.groupTitle)
    }
}
