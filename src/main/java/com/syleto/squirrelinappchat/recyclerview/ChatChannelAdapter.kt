/*
 * Shows chat channels in a Tally-based adapter, which switches between an empty placeholder and a
 * list of conversation rows. setItems turns channel items into conversation rows and installs them
 * as one group. A click on a conversation row opens the chat with that row's user through the
 * navigator. The adapter registers itself as its own click listener when it is constructed.
 */
package com.syleto.squirrelinappchat.recyclerview

import android.content.Context
import android.view.View

import com.syleto.photo.PhotoDownloader
import com.syleto.squirrel.common.navigation.Navigator
import com.syleto.squirrel.common.BaseTallyAdapter
import com.syleto.squirrel.common.view.ViewState
import com.syleto.squirrelinappchat.model.ChatChannelItem
import com.syleto.squirrelinappchat.recyclerview.item.ChatConversationEmptyItem
import com.syleto.squirrelinappchat.recyclerview.item.ChatConversationTallyItem
import com.syleto.tally.TallyGroup
import com.syleto.tally.OnItemClickListener
import com.syleto.tally.TallyItem

class ChatChannelAdapter(
        private val commonNavigator: Navigator,
        val photoDownloader: PhotoDownloader,
        val context: Context) : BaseTallyAdapter(), OnItemClickListener {

    override fun createEmptyItem(): TallyItem = ChatConversationEmptyItem()

    override fun onItemClick(item: TallyItem, view: View) {
        if (item is ChatConversationTallyItem) {
            // The !! throws a NullPointerException if the clicked channel item has no userId.
            val userId = item.item.userId!!
            commonNavigator.openChat(userId)
        }
    }

    init {
        setOnItemClickListener(this)
    }

    internal fun setItems(chatChannelItems: List<ChatChannelItem>) {
        // An empty list only sets the EMPTY state and does not call setGroup.
        if (chatChannelItems.isEmpty()) {
            setState(ViewState.EMPTY)
        } else {
            setState(ViewState.SUCCESS)
            setGroup(TallyGroup(chatChannelItems.toTallyItems(photoDownloader, context)))
        }
    }
}
