/*
 * Drives a drop-off place search screen: text typed into the search field goes to the
 * fragment-scoped placesViewModel, and the flows it exposes come back as loading, suggestion,
 * error, permission and navigation updates. Those flows are collected only while the view
 * lifecycle is at least STARTED, and each handler writes to the shared binding, which exists only
 * between onCreateView and onDestroyView. Screen-level moves such as going back or to another step
 * go through the activity-scoped dropOffPlaceViewModel, so they act on state held by the host
 * activity. System bars are hidden when the input takes focus and shown again on dismiss or an
 * editor action.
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
import androidx.activity.result.ActivityResultLauncher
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
import decoration.InsetDividerItemDecoration
import text.StringResolver
import text.TextResource
import app.ui.binding3.SearchListBinding
import com.google.android.material.divider.MaterialDivider
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import pickupplace.flow.DropOffPlaceViewModel
import quickstart.tracking.QuickstartEventTracker
import quickstart.viewmodel.QuickStartNavigationViewModel

class DropOffPlaceFragment : InjectableFragment() {

    @Inject
    lateinit var alerterHandler: MessageDisplay

    @Inject
    lateinit var commonNavigator: MaintenanceCallbacks

    @Inject
    lateinit var tracker: QuickstartEventTracker

    /**
     * Registered in a field initializer because result launchers must be registered before the
     * fragment is created; the callback hands the outcome to onLocationResult.
     */
    private val permissionLauncher: ActivityResultLauncher<Permission> = registerForActivityResult(
        PermissionRequestContract()
    ) { isGranted -> onLocationResult(isGranted) }
    private val placesViewModel: DropOffPlaceViewModel by viewModels()
    private val dropOffPlaceViewModel: QuickStartNavigationViewModel by activityViewModels()

    /**
     * Set in onCreateView and cleared in onDestroyView; the non-null assertions elsewhere rely on
     * being called only while the view exists.
     */
    private var binding: SearchListBinding? = null
    /**
     * Kept as a field, so it outlives each view; onDestroyView detaches it from the RecyclerView.
     */
    private val suggestionsAdapter = SuggestionAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = SearchListBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the adapter lets the old RecyclerView be released even though the fragment
        // still holds the adapter.
        binding?.recyclerView?.adapter = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeScreenView(tracker::trackDropoffPageView)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collectors are cancelled when the view stops and relaunched when it starts again, so
            // none of them touch binding after onDestroyView.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // filterNotNull skips null values, leaving the views as inflated until the view
                // model emits a real value.
                launch { placesViewModel.canSubmit.filterNotNull().collect(::onLoadingStateChanged) }
                launch { placesViewModel.messageResIdEvents.collect(alerterHandler::showError) }
                launch { placesViewModel.errorMessages.collect(::onPersistentError) }
                launch { placesViewModel.suggestionsState.filterNotNull().collect(::onSuggestionsStateChanged) }
                launch { placesViewModel.scrollToTopEvents.collect { focusInputField() } }
                launch { placesViewModel.navigationEvents.collect(::onLocationPermissionRequest) }
                launch { placesViewModel.dismissEvents.collect { this@DropOffPlaceFragment.showSystemBars() } }
                launch { placesViewModel.mapActions.collect(::onNavigation) }
            }
        }

        with(binding!!) {
            toolbar.setNavigationOnClickListener { dropOffPlaceViewModel.navigateBack() }

            searchInput.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Every keystroke sends the full current text, not just the changed part.
                    placesViewModel.updateQuery(s.toString())
                }
            })
            searchInput.setOnEditorActionListener(::onEditorAction)

            setupSuggestionsList(recyclerView)
        }
    }

    private fun onLoadingStateChanged(isLoading: Boolean) {
        // group is shown while isLoading is true and hidden otherwise.
        binding!!.group.isVisible = isLoading
    }

    private fun onLocationPermissionRequest(permission: Permission) {
        permissionLauncher.launch(permission)
    }

    private fun onNavigation(state: AccountEvent) {
        // Loading reuses the same visibility toggle as canSubmit, Logout hands off to
        // commonNavigator, and NavigateToStep goes through the activity-scoped view model.
        when (state) {
            is AccountEvent.Loading -> onLoadingStateChanged(state.isLoading)
            is AccountEvent.Logout -> commonNavigator.onMaintenanceStart()
            is AccountEvent.NavigateToStep -> dropOffPlaceViewModel.navigateToStep(state.step)
        }
    }

    private fun onPersistentError(messageRes: TextResource) {
        // The text resource is resolved against the current context before display, so this must
        // run while the fragment is attached.
        alerterHandler.showPersistentError(StringResolver.resolve(requireContext(), messageRes))
    }

    private fun focusInputField() {
        binding!!.searchInput.requestFocus()
        // Paired with showSystemBars, which runs on an editor action and on each dismiss event.
        hideSystemBars()
    }

    private fun onSuggestionsStateChanged(state: PlaceSuggestionsUiState) {
        val binding = binding!!
        with(binding) {
            recyclerView.isVisible = state.areSuggestionsVisible
            emptyText.isVisible = state.isNoPlaceFoundTextVisible
        }

        // Visibility of the list and the empty text is set before the new suggestions are
        // submitted.
        suggestionsAdapter.submitList(state.suggestions)
    }

    private fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // && binds tighter than ||, so the null check guards only the Enter key test; Next or Done
        // match whatever the event is.
        if (actionId == EditorInfo.IME_ACTION_NEXT ||
            actionId == EditorInfo.IME_ACTION_DONE ||
            event != null &&
            event.keyCode == KeyEvent.KEYCODE_ENTER
        ) {
            showSystemBars()
            // Returning true consumes the action, so the keyboard's own handling of it does not
            // run.
            return true
        }
        return false
    }

    private fun onLocationResult(isGranted: Boolean) {
        // The isGranted argument is not used; the grant state of Permission.Location is read again
        // from the context and passed on.
        placesViewModel.onPrecisePermissionResult(requireContext().isGranted(Permission.Location))
    }

    private fun setupSuggestionsList(recyclerView: RecyclerView) = with(recyclerView) {
        val layoutManager = LinearLayoutManager(context)
        this.layoutManager = layoutManager
        adapter = suggestionsAdapter
        // A MaterialDivider created only for this supplies the theme's divider color, so the list
        // dividers match it.
        val dividerColor = MaterialDivider(context).dividerColor
        // drawLastDivider = false leaves no divider under the final suggestion; orientation
        // follows the vertical LinearLayoutManager.
        addItemDecoration(
            InsetDividerItemDecoration(context, layoutManager.orientation, dividerColor, drawLastDivider = false)
        )
    }
}
