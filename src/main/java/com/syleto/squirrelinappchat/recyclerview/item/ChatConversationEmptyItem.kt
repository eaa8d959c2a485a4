/*
 * Placeholder row for an empty channel list; it inflates its layout, and bind sets nothing.
 */
package com.syleto.squirrelinappchat.recyclerview.item

import com.syleto.squirrelinappchat.R
import com.syleto.squirrelinappchat.databinding.ListItemEmptyListBinding
import com.syleto.tally.BaseTallyItem

class ChatConversationEmptyItem : BaseTallyItem<ListItemEmptyListBinding>() {

    override fun getLayoutRes() = R.layout.list_item_empty_list

    override fun bind(viewBinding: ListItemEmptyListBinding, position: Int) {
    }
}
