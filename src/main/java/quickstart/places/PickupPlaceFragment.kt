/*
 * Runs a pickup-place search screen. Each edit to the search input is sent to PickupPlaceViewModel
 * as a query, and that view model's flows then drive the screen: the loading group, the suggestion
 * list and the no-result footer, messages, location permission requests and navigation. Step and
 * back navigation go to the activity-scoped QuickStartNavigationViewModel. The view binding exists
 * only between onCreateView and onDestroyView, and every collector is tied to the view lifecycle,
 * so handlers that touch binding run only while the view exists.
 */
package quickstart.places

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.core.os.MessageDisplay
import androidx.core.os.hideSystemBars
import androidx.core.os.observeScreenView
import androidx.core.os.showSystemBars
import app.network3.MaintenanceCallbacks
import app.onboarding2.AccountEvent
import app.onboarding2.PlaceSuggestionsUiState
import app.permission2.Permission
import app.permission2.PermissionRequestContract
import app.permission2.isGranted
import app.ui.binding3.SearchFormListBinding
import decoration.InsetDividerItemDecoration
import text.TextResource
import text.resolveText
import com.google.android.material.divider.MaterialDivider
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import pickupplace.flow.PickupPlaceViewModel
import quickstart.tracking.QuickstartEventTracker
import quickstart.viewmodel.QuickStartNavigationViewModel

class PickupPlaceFragment : InjectableSupportFragment() {

    @Inject lateinit var commonNavigator: MaintenanceCallbacks
    @Inject lateinit var tracker: QuickstartEventTracker
    @Inject lateinit var alerterHandler: MessageDisplay

    private var _binding: SearchFormListBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val binding get() = _binding!!
    /**
     * Registered as a field initializer because registration must happen before the fragment is
     * created. The callback reads placesViewModel only when a result arrives, by which time the
     * lazy delegate can resolve it.
     */
    private val permissionLauncher = registerForActivityResult(PermissionRequestContract()) {
        // The launcher result is ignored; the current location permission state is checked instead
        placesViewModel.onPermissionResult(requireContext().isGranted(Permission.Location))
    }

    /**
     * Scoped to this fragment, so query and suggestion state live only as long as it does, unlike
     * the activity-scoped pickupViewModel.
     */
    private val placesViewModel: PickupPlaceViewModel by viewModels()
    private val pickupViewModel: QuickStartNavigationViewModel by activityViewModels()
    private val suggestionsAdapter = SuggestionAdapter()

    private fun onLoadingStateChanged(isShown: Boolean) {
        // A true flag shows the group and false hides it. Both locationAvailable values and
        // Loading events call this, so the latest emission from either source wins.
        binding.group.isGone = isShown.not()
    }

    private fun onLocationPermissionRequest(permission: Permission) {
        permissionLauncher.launch(permission)
    }

    /**
     * The when is the expression body, so it must cover every AccountEvent case for this to
     * compile.
     */
    private fun onNavigation(state: AccountEvent) = when (state) {
        is AccountEvent.Loading -> onLoadingStateChanged(state.isLoading)
        is AccountEvent.Logout -> commonNavigator.onMaintenanceStart()
        is AccountEvent.NavigateToStep -> {
            pickupViewModel.navigateToStep(state.step)
        }
    }

    private fun onPersistentError(messageRes: TextResource) {
        // The TextResource is resolved to a string against this fragment before it is shown.
        alerterHandler.showShortText(resolveText(messageRes))
    }

    private fun focusInput() {
        // Runs on each closeEvents emission: it moves focus to the search field, then calls
        // hideSystemBars.
        binding.searchInput.requestFocus()
        hideSystemBars()
    }

    private fun onSuggestionsStateChanged(state: PlaceSuggestionsUiState) = with(binding) {
        // The two visibility flags are set independently, so the list and the footer can be shown
        // or hidden in any combination the state describes.
        recyclerView.isVisible = state.areSuggestionsVisible
        footerText.isVisible = state.isNoPlaceFoundTextVisible
        suggestionsAdapter.submitList(state.suggestions)
    }

    private fun backClickListener(view: View) {
        pickupViewModel.navigateBack()
    }

    // Done, Next and the Enter key all finish the input
    private fun editorActionListener(view: TextView, id: Int, event: KeyEvent?): Boolean {
        // For soft-keyboard actions the event is null, so keyCode is read with ?. here. Returning
        // true consumes the action, while false leaves it to the default handling.
        if (id == EditorInfo.IME_ACTION_DONE ||
            id == EditorInfo.IME_ACTION_NEXT ||
            (event?.keyCode == KeyEvent.KEYCODE_ENTER)
        ) {
            showSystemBars()
            return true
        }
        return false
    }

    /**
     * Written as an extension so it can use the RecyclerView's own context. The divider colour
     * comes from a temporary MaterialDivider so it follows the theme, and no divider is drawn
     * after the last item.
     */
    private fun RecyclerView.setupRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(context)
        layoutManager = linearLayoutManager
        adapter = suggestionsAdapter
        addItemDecoration(
            InsetDividerItemDecoration(
                context = context,
                orientation = linearLayoutManager.orientation,
                color = MaterialDivider(context).dividerColor,
                drawLastDivider = false
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself.
        _binding = SearchFormListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // The adapter is a fragment field that outlives the view, so it is detached before the
        // binding is dropped.
        binding.recyclerView.adapter = null
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeScreenView(tracker::trackPickupPageView)

        // repeatOnLifecycle cancels every collector when the view falls below STARTED and restarts
        // them when it reaches STARTED again. Each flow gets its own child coroutine, so the
        // collectors run concurrently.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Null values are skipped, so the group only reacts once an actual value is
                // emitted.
                launch { placesViewModel.locationAvailable.filterNotNull().collect(::onLoadingStateChanged) }
                launch { placesViewModel.snackbarMessageIds.collect(alerterHandler::showError) }
                launch { placesViewModel.persistentErrorState.collect(::onPersistentError) }
                launch { placesViewModel.suggestionsState.filterNotNull().collect(::onSuggestionsStateChanged) }
                launch { placesViewModel.closeEvents.collect { focusInput() } }
                launch { placesViewModel.suggestionEvents.collect(::onLocationPermissionRequest) }
                launch { placesViewModel.retryEvents.collect { showSystemBars() } }
                launch { placesViewModel.pickupPlaceState.collect(::onNavigation) }
            }
        }

        binding.run {

            toolbar.setNavigationOnClickListener(::backClickListener)

            searchInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                    // No-op
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Sends the whole current text on every change, not just the changed range.
                    placesViewModel.updateQuery(s.toString())
                }

                override fun afterTextChanged(s: Editable?) {
                    // No-op
                }
            })
            searchInput.setOnEditorActionListener(::editorActionListener)
            recyclerView.setupRecyclerView()
        }
    }
}
