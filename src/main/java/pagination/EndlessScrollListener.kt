package pagination

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for the next page once the list is scrolled to within a few items of its end, one request at
 * a time: the next request waits until the list has grown.
 */
abstract class EndlessScrollListener(private val layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {
    private var currentPage = 0
    private var previousItemCount = 0
    private var loading = false

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val itemCount = layoutManager.itemCount
        if (loading && itemCount > previousItemCount) {
            loading = false
            previousItemCount = itemCount
        }
        if (!loading && layoutManager.findLastVisibleItemPosition() + VISIBLE_THRESHOLD >= itemCount) {
            loading = true
            previousItemCount = itemCount
            currentPage++
            onLoadMore(currentPage)
        }
    }

    abstract fun onLoadMore(page: Int)

    private companion object {
        const val VISIBLE_THRESHOLD = 5
    }
}
