/*
 * Shows a list of pickup declaration errors and a call-to-action button, both driven by a view
 * model. onCreate sets up the list and toolbar, then, while the activity is at least STARTED,
 * collects UI states and finish events. Each state replaces the list and rebinds the button, and
 * each event's Int becomes the activity result before the activity finishes. The separator above
 * the button is rechecked after every list update and every scroll.
 */
package com.syleto.squirrel.android.live.presentation.ui

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.carpool.ui.PickupDeclarationErrorUiState
import com.google.android.material.divider.MaterialDivider
import app.ui.binding.PickupDeclarationErrorBinding
import decoration.InsetDividerItemDecoration
import design.R
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import app.live.adapter.PickupDeclarationErrorAdapter
import app.live.adapter.PickupDeclarationErrorViewHolder
import app.flags.PickupDeclarationErrorViewModel

class PickupDeclarationErrorActivity: PickupDeclarationErrorActivityBase() {
    private val viewModel: PickupDeclarationErrorViewModel by viewModels()

    private val adapter = PickupDeclarationErrorAdapter()

    /**
     * Inflated on first access, which is setContentView in onCreate, and reused afterwards.
     */
    private val binding by lazy {
        PickupDeclarationErrorBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setupRecyclerView(binding.pickupDeclarationLocationErrorItemsList)
        binding.pickupDeclarationLocationErrorToolbar.setNavigationOnClickListener { viewModel.onDismiss() }

        lifecycleScope.launch {
            // Both collectors are cancelled when the activity stops and started again when it
            // returns to STARTED, so no UI updates run while it is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // Null states are skipped, so the screen stays empty until the first real
                    // state arrives.
                    viewModel.state.filterNotNull().collect(::onStateChange)
                }

                launch {
                    viewModel.events.collect(::onFinishResult)
                }
            }
        }
    }

    private fun onStateChange(state: PickupDeclarationErrorUiState) {
        // The separator is checked in the commit callback so the check runs after the new list has
        // been applied.
        adapter.submitList(state.items) { updateSeparatorVisibility() }
        binding.pickupDeclarationLocationErrorButton.apply {
            text = state.ctaLabel
            // The listener is replaced on every state, so a tap always calls the latest state's
            // onClick.
            setOnClickListener { state.onClick() }
        }
    }

    private fun onFinishResult(resultCode: Int) {
        setResult(resultCode)
        finish()
    }

    private fun setupRecyclerView(recycler: RecyclerView) {
        val manager = LinearLayoutManager(recycler.context)
        recycler.layoutManager = manager
        recycler.adapter = adapter

        // The same inset is used on both sides, no divider is drawn after the last item, and the
        // lambda decides per row whether a divider is drawn.
        recycler.addItemDecoration(
            InsetDividerItemDecoration(
                recycler.context,
                manager.orientation,
                MaterialDivider(recycler.context).dividerColor,
                startInset = recycler.resources.getDimensionPixelSize(R.dimen.flex_icon_divider_inset),
                endInset = recycler.resources.getDimensionPixelSize(R.dimen.flex_icon_divider_inset),
                drawLastDivider = false,
            ) { parent, view ->
                // No divider under headline rows
                parent.getChildViewHolder(view) !is PickupDeclarationErrorViewHolder.HeadlineViewHolder
            },
        )

        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                recyclerView.postSeparatorUpdate()
            }
        })
    }

    private fun View.postSeparatorUpdate() {
        // Posting runs the check after the current scroll pass.
        post {
            updateSeparatorVisibility()
        }
    }

    // The separator above the button is shown while the list can still scroll down
    private fun updateSeparatorVisibility() {
        // Direction 1 means downward, so this is false at the bottom or when every item fits on
        // screen.
        val hasScrolled = binding.pickupDeclarationLocationErrorItemsList.canScrollVertically(1)
        binding.pickupDeclarationLocationErrorButtonSeparator.isVisible = hasScrolled
    }
}
