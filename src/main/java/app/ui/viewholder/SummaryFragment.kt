/*
 * Shows a summary screen that lists items in a RecyclerView through SummaryAdapter and renders a
 * price section with Compose. Its data comes from flows on a SummaryViewModel shared with the host
 * activity. While the fragment is at least STARTED, it collects the summary, loading, message and
 * navigation flows and asks the view model to refresh. Navigation events become activity-result
 * launches, a maintenance callback or a step change on the shared navigation view model. The
 * binding and adapter exist only between onCreateView and onDestroyView.
 */
package app.ui.viewholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.carpool.navigation2.PriceDetailsContract
import app.network3.MaintenanceCallbacks
import app.onboarding2.NavigationEvent
import app.onboarding2.SummaryUiState
import app.theme.PixarTheme
import app.ui.binding3.BannerStackBinding
import app.ui.snackbar.CommonIcons
import com.google.android.material.divider.MaterialDivider
import androidx.core.os.MessageDisplay
import androidx.core.os.hideGone
import androidx.core.os.observeScreenView
import common.setLightStatusBars
import androidx.core.os.showView
import app.identitycheck.AddPaymentContract
import app.identitycheck.IdentityCheckRoute
import decoration.InsetDividerItemDecoration
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import priceinfo.PriceInfo
import quickstart.viewmodel.QuickStartNavigationViewModel
import quickstart.viewmodel.SummaryViewModel

class SummaryFragment : AlerterHandler() {

    @Inject
    lateinit var commonNavigator: MaintenanceCallbacks

    @Inject
    lateinit var alerterHandler: MessageDisplay

    private var _binding: BannerStackBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView, because
     * _binding is null then.
     */
    private val binding get() = _binding!!

    private var adapter: SummaryAdapter? = null

    /**
     * activityViewModels returns the instance scoped to the host activity, so its state outlives
     * this fragment's view and is shared with sibling fragments.
     */
    private val viewModel: SummaryViewModel by activityViewModels()

    private val navigationViewModel: QuickStartNavigationViewModel by activityViewModels()

    /**
     * The result of this launcher and of pickerLauncher is ignored; only ratingLauncher passes its
     * result on.
     */
    private val feedbackLauncher = registerForActivityResult(PriceDetailsContract()) {}

    private val pickerLauncher = registerForActivityResult(IdentityCheckRoute()) {}

    /**
     * Forwards the returned result to the view model, which decides what happens next.
     */
    private val ratingLauncher = registerForActivityResult(AddPaymentContract()) {
        viewModel.onResultReceived(result = it)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = BannerStackBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing both references lets the old view hierarchy be freed while the fragment
        // instance itself is kept, for example on the back stack.
        _binding = null
        adapter = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Created before setupSummaryList, which attaches the adapter only when it is non-null.
        this.adapter = SummaryAdapter(requireContext())
        // Applies the system-bar top inset as the root's top margin. Returning CONSUMED stops the
        // insets from reaching child views.
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            val mandatoryInset = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = mandatoryInset.top
            }
            WindowInsetsCompat.CONSUMED
        }
        binding.toolbar.setNavigationOnClickListener {
            navigationViewModel.cancel()
        }
        val recyclerView = binding.summaryRecyclerView
        setupSummaryList(recyclerView)
        viewLifecycleOwner.lifecycleScope.launch {
            // Each time the fragment reaches STARTED, this block runs again: every collector
            // restarts and refreshSummary is called again. The collectors are cancelled when the
            // fragment drops below STARTED.
            this@SummaryFragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // filterNotNull skips null values, so nothing is drawn until a summary exists.
                launch { viewModel.summaryState.filterNotNull().collect { onStateChanged(it) } }
                launch { viewModel.loadingState.collect { onLoadingStateChange(it) } }
                launch { viewModel.progressStep.collect { onTransientError(it) } }
                launch { viewModel.errorMessages.collect { onPersistentError(it) } }
                launch { viewModel.navigationState.collect { onNavigationStateChange(it) } }
                launch {
                    setLightStatusBars(true)
                    viewModel.refreshSummary()
                }
            }
        }
        observeScreenView(viewModel::onDismiss)
    }

    private fun setupSummaryList(recyclerView: RecyclerView) {
        // This local manager only supplies its default vertical orientation to the divider
        // decoration. The list gets its own LinearLayoutManager built from the activity.
        val layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        adapter?.let {
            recyclerView.adapter = it
        }
        recyclerView.addItemDecoration(
            InsetDividerItemDecoration(
                context = recyclerView.context,
                orientation = layoutManager.orientation,
                color = MaterialDivider(recyclerView.context).dividerColor,
                startInset = recyclerView.resources.getDimensionPixelSize(CommonIcons.divider_inset),
                endInset = recyclerView.resources.getDimensionPixelSize(CommonIcons.divider_inset),
                drawLastDivider = false,
            ) { parent, itemPosition ->
                // these view holder types get no divider
                when {
                    // The predicate returns false, meaning no divider, for message, action, card
                    // and detail holders, and true for any other holder.
                    parent.getChildViewHolder(itemPosition) is ListItemViewHolder.MessageViewHolder ||
                    parent.getChildViewHolder(itemPosition) is ListItemViewHolder.ActionViewHolder ||
                    parent.getChildViewHolder(itemPosition) is ListItemViewHolder.CardViewHolder ||
                    parent.getChildViewHolder(itemPosition) is ListItemViewHolder.DetailViewHolder
                        -> false

                    else -> true
                }
            },
        )
    }

    private fun showLoading() {
        // The group is made visible before the animation starts, and hideLoading stops the
        // animation before hiding the group.
        binding.summaryLoaderGroup.showView()
        binding.loaderView.startAnimation()
    }

    private fun hideLoading() {
        binding.loaderView.stopAnimation()
        binding.summaryLoaderGroup.hideGone()
    }

    private fun onLoadingStateChange(isLoading: Boolean) {
        if (isLoading) showLoading() else hideLoading()
    }

    private fun onNavigationStateChange(navigationState: NavigationEvent) {
        // Each event maps to one action. Three of them start another activity through the
        // launchers registered above.
        when (navigationState) {
            is NavigationEvent.Logout -> commonNavigator.onMaintenanceStart()

            is NavigationEvent.PriceDetails -> feedbackLauncher.launch(navigationState.input)

            is NavigationEvent.IdentityCheckExplanationRedirection -> {
                ratingLauncher.launch(navigationState.navigationInput)
            }

            is NavigationEvent.PendingIdentityCheckRedirection -> {
                pickerLauncher.launch(navigationState.navigationInput)
            }

            is NavigationEvent.NavigateToStep -> navigationViewModel.navigateToStep(navigationState.step)
        }
    }

    /**
     * Messages from errorMessages arrive as ready text, while progressStep supplies string
     * resource ids to onTransientError. Both are shown as short messages.
     */
    private fun onPersistentError(message: String) {
        alerterHandler.showShortText(message)
    }

    private fun onTransientError(messageResId: Int) {
        alerterHandler.showShortMessage(messageResId)
    }

    private fun onStateChanged(state: SummaryUiState) {
        // Reveals the content on every emission. submitList is skipped if the adapter was already
        // cleared.
        binding.summaryContainerGroup.showView()
        adapter?.submitList(state.summaryItems)
        // setContent replaces the Compose tree each time, so the price section always reflects the
        // latest state.
        binding.summaryContent.setContent {
            PixarTheme {
                PriceInfo(uiModel = state.priceInfoUiModel)
            }
        }
        // The listener is reassigned on every state. Each tap calls sendRequest.
        binding.retryButton.setOnClickListener { viewModel.sendRequest() }
    }
}
