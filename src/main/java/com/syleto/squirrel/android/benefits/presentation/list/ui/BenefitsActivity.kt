/*
 * Shows a list of benefits and reacts to a view model's UI state and navigation events. onCreate
 * sets the content view, reports screen views to the view model, and sets up the list with
 * dividers that skip headline rows. It then collects two flows, but only while the activity is at
 * least STARTED. The state flow drives the progress bar, alerts, the list contents or a logout.
 * Navigation events start the share, browser or affiliation-scheme launchers, or show a message.
 */
package com.syleto.squirrel.android.benefits.presentation.list.ui

import android.os.Bundle
import android.view.View
import androidx.activity.result.launch
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.divider.MaterialDivider
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import databinding.ActivityBenefitsBinding
import common.AlerterHandler
import unnamed.BaseActivity
import com.syleto.squirrel.android.benefits.presentation.ui.BenefitsAdapter
import unnamed.BenefitsNavigationState
import ui.content.BenefitsUiState
import com.syleto.squirrel.android.benefits.presentation.ui.BenefitsViewHolder
import benefits.viewmodel.BenefitsViewModel
import unnamed.BrowserContract
import navigation.CommonNavigator
import unnamed.ListDividerDecoration
import com.syleto.squirrel.R
import app.navigation6.AffiliationSchemeContract
import unnamed.ShareContract
import androidx.core.os.hideGone
import androidx.core.os.showView
import kotlinx.coroutines.flow.filterNotNull
import unnamed.makeEdgeToEdge
import androidx.core.os.observeScreenView

@AndroidEntryPoint
class BenefitsActivity : BaseActivity() {

    @Inject
    lateinit var alerterHandler: AlerterHandler

    @Inject
    lateinit var commonNavigator: CommonNavigator

    private val viewModel: BenefitsViewModel by viewModels()
    private val adapter: BenefitsAdapter = BenefitsAdapter()
    /**
     * Inflated on first access, which happens at setContentView in onCreate, so the same binding
     * is reused for every later view lookup.
     */
    private val binding: ActivityBenefitsBinding by lazy { ActivityBenefitsBinding.inflate(layoutInflater) }

    /**
     * Registering as a field initializer keeps registration before the activity is STARTED, as the
     * Activity Result API requires; the empty callback means the returned result is ignored.
     */
    private val resultLauncher = registerForActivityResult(
        contract = AffiliationSchemeContract()
    ) {}

    private val browserLauncher = registerForActivityResult(
        contract = BrowserContract()
    ) {}

    private val shareLauncher = registerForActivityResult(
        contract = ShareContract()
    ) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        observeScreenView(viewModel::onScreenView)
        binding.root.makeEdgeToEdge()

        val fullBleed = binding.recyclerView

        fullBleed.setupRecyclerView()

        binding.toolbar.setNavigationOnClickListener { onBackPressed() }

        // repeatOnLifecycle cancels both collectors when the activity drops below STARTED and
        // restarts them on return, so alerts and launches only happen while the screen is visible.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Null states are dropped, so onBenefitsStateChange only receives a real
                // BenefitsUiState.
                launch { viewModel.state.filterNotNull().collect(::onBenefitsStateChange) }
                launch { viewModel.navigation.collect(::onNavigation) }
            }
        }
    }

    private fun RecyclerView.setupRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(this.context)
        this.adapter = this@BenefitsActivity.adapter
        this.layoutManager = linearLayoutManager

        // Dividers follow the manager's vertical orientation and use the Material divider colour.
        // No divider is drawn before the first row, and rows backed by a headline holder are
        // skipped.
        addItemDecoration(
            ListDividerDecoration(
                context = requireNotNull(this.context),
                orientation = linearLayoutManager.orientation,
                color = MaterialDivider(this.context).dividerColor,
                marginRight = this.resources.getDimensionPixelSize(R.dimen.divider_margin),
                showFirstDivider = false,
                skipItem = { parent, view -> parent.isHeaderItem(view) }
            )
        )
    }

    /**
     * Loading only shows the spinner and leaves any previously submitted items on screen. Error
     * and Success both hide the spinner.
     */
    private fun onBenefitsStateChange(state: BenefitsUiState): Unit = when (state) {

        is BenefitsUiState.Error -> with(binding) {
            progressBar.hideGone()
            alerterHandler.showAlert(state.alert)
        }

        BenefitsUiState.Exit -> {
            // Exit leaves this screen by logging the user out rather than by finishing the
            // activity.
            commonNavigator.navigateToLogoutUser()
        }

        is BenefitsUiState.Loading -> binding.progressBar.showView()

        is BenefitsUiState.Success -> with(binding) {
            progressBar.hideGone()
            adapter.submitList(state.items)
        }
    }

    /**
     * Each navigation event maps to exactly one action: a launcher or an alerter message.
     */
    private fun onNavigation(navigation: BenefitsNavigationState): Unit = when (navigation) {
        is BenefitsNavigationState.Share -> shareLauncher.launch(navigation.content)
        is BenefitsNavigationState.OpenBrowser -> browserLauncher.launch(navigation.url)
        BenefitsNavigationState.OpenResult -> resultLauncher.launch()
        is BenefitsNavigationState.ShowMessage -> alerterHandler.showMessage(navigation.message)
    }

    /**
     * Used as the divider's skipItem test; it checks the holder type of the child view being
     * decorated.
     */
    private fun RecyclerView.isHeaderItem(view: View): Boolean {
        return getChildViewHolder(view) is BenefitsViewHolder.HeadlineViewHolder
    }
}
