/*
 * Runs a company search screen: every text change in the search field goes to
 * SelectCompanyViewModel as a query. Its suggestions state and selection events are collected
 * while the view is started, and each one sets which of the list, progress, empty text and action
 * button are visible. A successful selection passes the details to the activity-scoped
 * CompanyNavigationViewModel, which also handles back navigation. An invalid auth token in either
 * stream calls onMaintenanceStart on the injected MaintenanceCallbacks. The binding exists only
 * between onCreateView and onDestroyView, so every handler that touches it must run inside that
 * window.
 */
package com.syleto.squirrel.android.company.presentation.ui

import widget.DividerItemDecoration
import widget.InsetsListener
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import common.AlerterHandler
import androidx.core.os.hideGone
import androidx.core.os.hideInvisible
import androidx.core.os.observeScreenView
import androidx.core.os.openCustomTab
import androidx.core.os.showSystemBars
import androidx.core.os.showView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.network3.MaintenanceCallbacks
import app.ui.binding5.SearchScreenBinding
import com.google.android.material.divider.MaterialDivider
import company.ui.SelectionEvent as CompanySelectedUiState
import company.ui.SuggestionsState as CompanySuggestionsUiState
import company.viewmodel.CompanyNavigationViewModel
import company.viewmodel.SelectCompanyViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

class SelectCompanyFragment : CompanyFragmentBase() {
    private val suggestionsViewModel: SelectCompanyViewModel by viewModels()
    /**
     * Activity-scoped, so the next step and back navigation are handled outside this fragment and
     * survive its view being recreated.
     */
    private val selectedViewModel: CompanyNavigationViewModel by activityViewModels()
    /**
     * Created once per fragment instance, so it outlives each view and must be detached in
     * onDestroyView.
     */
    private val suggestionsAdapter = CompanySuggestionAdapter()

    /**
     * Throws IllegalStateException if read before onCreateView or after onDestroyView, when the
     * backing field is null.
     */
    private val binding get() = checkNotNull(_binding)
    private var _binding: SearchScreenBinding? = null

    @Inject lateinit var commonNavigator: MaintenanceCallbacks

    @Inject
    lateinit var alerterHandler: AlerterHandler

    /**
     * Inflates without attaching to the container, because the fragment manager adds the returned
     * root itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = SearchScreenBinding.inflate(inflater, container, false).also { _binding = it }.root

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the fragment-long adapter so it no longer holds the RecyclerView of the
        // destroyed view.
        binding.list.adapter = null
        _binding = null
    }

    /**
     * Each branch sets the visibility of all affected views. Error only hides progress and shows a
     * message, so whatever list or empty state was shown before stays visible.
     */
    private fun onSuggestionsStateChanged(state: CompanySuggestionsUiState) {
        when (state) {
            is CompanySuggestionsUiState.Loading -> {
                binding.emptyText.hideGone()
                binding.actionButton.hideGone()
                binding.list.hideInvisible()
                binding.progress.showView()
            }

            is CompanySuggestionsUiState.InvalidAuthToken -> {
                binding.emptyText.hideGone()
                binding.actionButton.hideGone()
                binding.progress.hideGone()
                commonNavigator.onMaintenanceStart()
            }

            is CompanySuggestionsUiState.EmptyResult -> {
                binding.list.hideInvisible()
                binding.progress.hideGone()
                // The empty text follows the state flag, so an empty result can show the action
                // button alone.
                binding.emptyText.isVisible = state.isNoResultsTextEnabled
                binding.actionButton.showView()
                // The listener is replaced on every EmptyResult, so a tap always opens the
                // URL from the latest state.
                binding.actionButton.setOnClickListener {
                    showSystemBars()
                    suggestionsViewModel.trackViewOpened()
                    openCustomTab(state.becomePartnerUrl)
                }
            }

            is CompanySuggestionsUiState.Error -> {
                binding.progress.hideGone()
                alerterHandler.showShortMessage(state.errorMessageResId)
            }

            is CompanySuggestionsUiState.Success -> {
                // The new items are submitted before the list is made visible.
                suggestionsAdapter.submitList(state.suggestions)
                binding.emptyText.hideGone()
                binding.actionButton.hideGone()
                binding.list.showView()
                binding.progress.hideGone()
            }
        }
    }

    /**
     * Sets up a linear list using the layout manager's default orientation. The divider color
     * comes from a temporary MaterialDivider so it matches the theme's divider, and no divider is
     * drawn after the last item.
     */
    private fun setupSuggestionsList(list: RecyclerView) {
        val layoutManager = LinearLayoutManager(list.context)
        list.layoutManager = layoutManager
        list.adapter = suggestionsAdapter
        list.addItemDecoration(
            DividerItemDecoration(
                context = list.context,
                orientation = layoutManager.orientation,
                dividerColor = MaterialDivider(list.context).dividerColor,
                drawAfterLastItem = false
            )
        )
    }

    /**
     * Progress only shows the spinner. Error and InvalidAuthToken hide it again, while Success
     * navigates on without hiding it.
     */
    private fun onCompanySelectedStateChanged(state: CompanySelectedUiState) {
        when (state) {
            is CompanySelectedUiState.Error -> {
                showSystemBars()
                binding.progress.hideGone()
                alerterHandler.showShortMessage(state.messageResId)
            }

            is CompanySelectedUiState.Progress -> {
                binding.progress.showView()
            }

            is CompanySelectedUiState.Success -> {
                selectedViewModel.navigateToNextStep(state.details)
            }

            is CompanySelectedUiState.InvalidAuthToken -> {
                binding.progress.hideGone()
                commonNavigator.onMaintenanceStart()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to the view lifecycle, so collection stops at onDestroyView. repeatOnLifecycle
        // cancels both collectors when the view drops below STARTED and restarts them when it
        // returns, so state is only applied to a visible screen.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    suggestionsViewModel.suggestionsState.collect { state ->
                        onSuggestionsStateChanged(state)
                    }
                }

                launch {
                    suggestionsViewModel.selectionEvents.collect { state ->
                        onCompanySelectedStateChanged(state)
                    }
                }
            }
        }

        // Collapse the app bar while the keyboard is shown
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.root,
            InsetsListener(WindowInsetsCompat.Type.systemBars(), WindowInsetsCompat.Type.ime()) { windowInsets ->
                val isKeyboardHidden = !windowInsets.isVisible(WindowInsetsCompat.Type.ime())
                // The app bar expands with animation only when no IME inset is visible, for
                // example after the keyboard closes.
                binding.appBar.setExpanded(isKeyboardHidden, true)
            }
        )

        binding.toolbar.setNavigationOnClickListener {
            selectedViewModel.navigateBack()
        }
        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) = Unit
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Every change sends the whole current text, so the view model receives each
                // intermediate query while typing.
                suggestionsViewModel.setQuery(p0.toString())
            }
        })
        // Done, Next or an Enter key event counts as a search. Returning true consumes the action;
        // for any other action, false lets default handling continue.
        binding.searchInput.setOnEditorActionListener { _, actionId, event ->
            val isSearchTapped = actionId in arrayOf(
                EditorInfo.IME_ACTION_DONE,
                EditorInfo.IME_ACTION_NEXT
            ) || event?.keyCode == KeyEvent.KEYCODE_ENTER
            if (isSearchTapped) {
                showSystemBars()
            }
            return@setOnEditorActionListener isSearchTapped

        }
        // Runs after the listeners are set but in the same onViewCreated call, so the adapter is
        // attached before any collected state is applied.
        setupSuggestionsList(binding.list)

        observeScreenView(suggestionsViewModel::trackViewClosed)
    }
}
