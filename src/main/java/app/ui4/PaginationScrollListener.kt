package app.ui4

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max

/**
 * A recyclerview OnScrollListener for implementing pagination scrolling.
 */
abstract class PaginationScrollListener
internal constructor(private val layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {

    abstract fun onLoadMore(page: Int)

    private var previousTotalItemCount = 0
    // Starts true: the first scroll with items clears it and records the count before any page is
    // requested.
    private var loading = true
    private var visibleThreshold: Int = 4
    private var currentPage = 0

    private val loadMoreRunnable = Runnable { onLoadMore(currentPage) }

    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        // RecyclerView also reports zero-delta scrolls after layout; those and horizontal-only
        // moves are ignored.
        if (dy == 0) {
            return
        }

        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
        var lastVisibleItem = view.childCount
        val totalItemCount = layoutManager.itemCount

        // Loading is over once the adapter holds more items than before
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false
            previousTotalItemCount = totalItemCount
        }

        // Load the next page once the last visible position gets within the threshold of the end
        val totalLastVisibleItem = max(visibleThreshold, totalItemCount) - (lastVisibleItem - 1)

        if (!loading && totalLastVisibleItem < (firstVisibleItem + visibleThreshold)) {
            // loading stays true until the item count grows, so each page is requested only once.
            currentPage++
            loading = true
            view.post(loadMoreRunnable) // runs outside of the current scroll callback
        }
    }
}
