/*
 * Shared list screen for one history tab: it sets up the RecyclerView, drives paging and feeds
 * results into the adapter. The presenter is called from onStart and from the scroll listener with
 * the saved cursor until. It answers through showHistory, which advances the cursor and then
 * either merges the page in or switches a still-loading list to its empty state. Subclasses only
 * provide the adapter.
 */
package com.syleto.squirrel.userprofile.history

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import com.syleto.squirrel.common.BaseFragme
import com.syleto.squirrel.common.getDimensionPixelOffset
import com.syleto.squirrel.common.model.LanriNoGroup
import com.syleto.squirrel.common.model.TripRequest
import com.syleto.squirrel.userprofile.LayoutResourceIds
import userprofile.databinding.DeleteUserAccountBindingBase
import com.evernote.android.state.State
import decoration.HeaderAwareSpaceDecoration
import app.ui2.SpacingItemDecoration
import design.DimenIds
import app.format.ThemeAttributeResolver
import pagination.EndlessScrollListener
import app.popup.LoadState

abstract class HistoryListFragment<P : TripHistoryPresenter> : BaseFragme<P>(), TripHistoryView {

    /**
     * The State annotation keeps this across state saving, so a recreated screen resumes from the
     * same cursor. historyLoaded is not saved and starts false again.
     */
    @State
    var until: Int? = null

    protected abstract val adapter: HistoryGroupAdapter

    private var historyLoaded = false

    lateinit var attributeUtil: ThemeAttributeResolver

    override fun getBinding(): DeleteUserAccountBindingBase = super.getBinding() as DeleteUserAccountBindingBase

    fun onClickTripRequest(tripRequest: TripRequest) {
        presenter.openTripRequest(tripRequest)
    }

    override fun getLayoutId(): Int = LayoutResourceIds.fragmentHistoryList

    override fun bindView(savedInstanceState: Bundle?, binding: ViewDataBinding) {
        val rowSpacing = context.getDimensionPixelOffset(DimenIds.itemSpacing)
        val bottomSpacing = context.getDimensionPixelOffset(DimenIds.listBottomSpacing)
        val layoutManager = LinearLayoutManager(context)
        val recyclerView = getBinding().recyclerView
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter

        // draw a little bit of space between rows:
        recyclerView.addItemDecoration(HeaderAwareSpaceDecoration(rowSpacing, false))
        recyclerView.addItemDecoration(SpacingItemDecoration(bottomSpacing, recyclerView.elevation))

        // Clearing first keeps a rebound view from stacking a second paging listener.
        recyclerView.clearOnScrollListeners()
        recyclerView.addOnScrollListener(HistoryPagingListener(layoutManager, this))
        // Starting in the loading state lets showHistory recognise an empty first page.
        adapter.setState(LoadState.LOADING)
    }

    override fun onStart() {
        super.onStart()
        // Reloads on start from the current cursor, unless no cursor exists and a page is already shown.
        if (until != null || !historyLoaded) {
            presenter.loadHistory(until)
        }
    }

    /**
     * For pagination.
     */
    class HistoryPagingListener(
        layoutManager: LinearLayoutManager,
        private val fragment: HistoryListFragment<*>
    ) : EndlessScrollListener(layoutManager) {

        /**
         * The page number is ignored, and paging always continues from the fragment's current
         * cursor.
         */
        override fun onLoadMore(page: Int) {
            fragment.presenter.loadHistory(fragment.until)
        }
    }

    override fun showHistory(until: Int?, historyList: List<LanriNoGroup>) {
        // A null cursor leaves the previous one in place.
        until?.let { this.until = it }
        historyLoaded = true
        if (historyList.isNotEmpty()) {
            adapter.setHistory(historyList)
        } else {
            // Only a still-loading list turns empty. If rows are already shown, an empty page
            // leaves the current state as it is.
            if (adapter.getState() === LoadState.LOADING) {
                adapter.setState(LoadState.EMPTY)
            }
        }
    }
}
