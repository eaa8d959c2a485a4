package com.syleto.squirrel.android.chat.presentation.ui

import androidx.recyclerview.widget.LinearLayoutManager
import pagination.EndlessScrollListener

class LoadMoreScrollListener(
  manager: LinearLayoutManager,
  private val activity: CarpoolerChannelActivity
) : EndlessScrollListener(manager) {

  /**
   * The page number is not passed on; the view model decides what to load next.
   */
  override fun onLoadMore(page: Int) {
    activity.chatViewModel.loadMoreMessages()
  }
}
