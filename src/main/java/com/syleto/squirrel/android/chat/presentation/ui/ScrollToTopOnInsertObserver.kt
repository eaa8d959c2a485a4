package com.syleto.squirrel.android.chat.presentation.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ScrollToTopOnInsertObserver(
  private val layoutManager: LinearLayoutManager,
  private val recyclerView: RecyclerView
) : RecyclerView.AdapterDataObserver() {

  // Scrolls back to the first position when items are added at the start of the list.
  override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
    // Only inserts at position 0 scroll the list; inserts further down leave the current scroll
    // position untouched.
    if (positionStart == 0) {
      layoutManager.smoothScrollToPosition(recyclerView, null, 0)
    }
  }
}
