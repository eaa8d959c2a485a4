/*
 * Connects list scrolling to paging: when the endless scroll listener asks for more, it requests
 * older messages from the activity's view model.
 */
package com.syleto.squirrel.android.chat.presentation.ui

import androidx.recyclerview.widget.LinearLayoutManager
import pagination.EndlessScrollListener

class LoadMoreScrollListener(
  linearLayoutManager: LinearLayoutManager,
  private val observer: CarpoolerChannelActivity
) : EndlessScrollListener(linearLayoutManager) {

  /**
   * The page argument is unused here, and loading relies on the view model call alone.
   */
  override fun onLoadMore(page: Int) {
    observer.channelMessagesViewModel.loadMoreOldMessages()
  }
}
