/*
 * Shows FavoriteItem entries in a vertical RecyclerView fed by FavoriteViewModel. A Favorites
 * state replaces the adapter's items and an Empty one-shot clears them. Deleted or Blocked events
 * show a snackbar naming the item and then remove only that item from the adapter. The list is
 * requested again on every onStart, and tapping an item records it in the view model before
 * navigating.
 */
package com.syleto.squirrelv2.mycarpooler.ui

import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syleto.squirrelv2.mycarpooler.R
import com.syleto.squirrelv2.mycarpooler.data.item.FavoriteItem
import com.syleto.squirrelv2.mycarpooler.data.state.FavoriteUIEvent
import com.syleto.squirrelv2.mycarpooler.data.state.FavoriteUIState
import com.syleto.squirrelv2.mycarpooler.databinding.ActivityCarpoolersFavoritesBinding
import com.syleto.squirrelv2.mycarpooler.navigation.InternalNavigator
import com.syleto.squirrelv2.mycarpooler.ui.adapter.FavoriteAdapter
import com.syleto.squirrelv2.mycarpooler.viewmodel.FavoriteViewModel
import imagepicker.PhotoDownloader
import intent.util.Snackbars
import javax.inject.Inject
import toolkit.mvvm.android.lifecycle.observeEvents
import toolkit.mvvm.android.lifecycle.observeState
import toolkit.mvvm.core.ui.state.OneShotAction

class FavoriteActivity : BaseActivity() {

    private lateinit var binding: ActivityCarpoolersFavoritesBinding

    @Inject lateinit var photoDownloader: PhotoDownloader

    @Inject lateinit var internalNavigator: InternalNavigator

    private val viewModel by viewModels<FavoriteViewModel>()
    /**
     * Lazy, so photoDownloader is read only when setupRecyclerView first touches the adapter;
     * reading the lateinit field before injection would throw
     * UninitializedPropertyAccessException.
     */
    private val adapter: FavoriteAdapter by lazy {
        FavoriteAdapter(photoDownloader, ::onItemClick)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binding must be assigned before the toolbar listener and the list setup below, which
        // both go through it.
        binding = ActivityCarpoolersFavoritesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.backButton.setOnClickListener { finish() }
        setupRecyclerView()

        // Any other state type is ignored, so the list keeps its current items.
        observeState(this, viewModel) { state ->
            when (state) {
                is OneShotAction.Empty -> submitItems(emptyList())
                is FavoriteUIState.Favorites -> submitItems(state.list)
                else -> {
                    /* Nothing to do */
                }
            }
        }

        // Each event's content is handled here; event types other than Deleted and Blocked do
        // nothing.
        observeEvents(this, viewModel) { event ->
            when (val action = event.content) {
                is FavoriteUIEvent.Deleted -> deleteItem(action.item)
                is FavoriteUIEvent.Blocked -> blockItem(action.item)
                else -> {
                    /* Nothing to do */
                }
            }
        }
    }

    /**
     * Exposes the single view model to the base class as a lazily built one-item list.
     */
    override val viewModels: List<FavoriteViewModel> by lazy { listOf(viewModel) }

    override fun onStart() {
        super.onStart()
        // Runs on each start, not only on creation, so coming back to this activity fetches the
        // favorites again.
        viewModel.getFavorites()
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.carpoolersFavoriteList.layoutManager = layoutManager
        // Tells RecyclerView that item changes do not alter the list view's own size, so it can
        // skip full relayouts.
        binding.carpoolersFavoriteList.setHasFixedSize(true)
        binding.carpoolersFavoriteList.adapter = adapter
    }

    private fun submitItems(list: List<FavoriteItem>) {
        adapter.updateItems(list)
    }

    /**
     * The item is removed from the adapter directly rather than by reloading; the next onStart
     * fetch replaces the whole list anyway.
     */
    private fun deleteItem(item: FavoriteItem) {
        Snackbars.make(this)
            .showError(getString(R.string.android_f_carpoolers_favorites_item_action_delete_confirmation, item.name))
        adapter.removeItem(item)
    }

    private fun blockItem(item: FavoriteItem) {
        Snackbars.make(this)
            .showError(getString(R.string.android_f_carpoolers_favorites_item_action_block_confirmation, item.name))
        adapter.removeItem(item)
    }

    /**
     * Selection is stored in the view model first so it is set before navigate runs.
     */
    private fun onItemClick(item: FavoriteItem) {
        viewModel.selectFavorite(item)
        internalNavigator.navigate()
    }
}
