/*
 * Runs the sign-up screen where the user enters a company, sees matching companies in a list and
 * continues. Every text change goes to a fragment-scoped view model, which exposes a suggestions
 * flow and a sign-up flow. Both flows are collected only while the view is started, and each state
 * is drawn into the progress bar, label, list or a short message. Results that leave this screen,
 * such as the next flow, the next step or an invalid token, go to an activity-scoped navigation
 * view model. The binding exists only from onCreateView to onDestroyView, and every handler reads
 * it.
 */
package com.syleto.squirrel.android.authentication.presentation.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.divider.MaterialDivider
import app.ui.binding9.ListScreenBinding
import widget.DividerItemDecoration
import widget.InsetsListener
import kotlinx.coroutines.flow.filterNotNull
import javax.inject.Inject
import kotlinx.coroutines.launch
import model.CompanySelectedUiState
import app.signin.CompanySearchState as CompanySuggestionsUiState
import tracking.AuthTracker
import androidx.core.os.MessageDisplay
import androidx.core.os.hideGone
import androidx.core.os.observeScreenView
import androidx.core.os.showView
import androidx.core.os.showSystemBars
import app.authentication.navigation.CompanySuggestionsViewModel
import app.authentication.navigation.SignUpNavigationViewModel

class SignUpCompanyFragment : HiltOnboardingFragmentBase() {

    // ViewBinding
    private var binding: ListScreenBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView, so every
     * use must stay within the view's lifetime.
     */
    private val getBinding: ListScreenBinding
        get() = binding!!

    // ViewModels
    private val companySuggestionsViewModel: CompanySuggestionsViewModel by viewModels()
    /**
     * Scoped to the host activity, so navigation requests made here reach anything else in that
     * activity that uses the same instance.
     */
    private val companySelectedViewModel: SignUpNavigationViewModel by activityViewModels()
    @Inject lateinit var tracker: AuthTracker

    // Adapters
    private val suggestionsAdapter: CompanyAdapter = CompanyAdapter()

    // Handlers
    @Inject lateinit var alerterHandler: MessageDisplay

    /**
     * Error, Completed and Necessary hide the progress bar before acting, but InvalidAuthToken
     * only forwards to the navigation view model and leaves the bar as it is.
     */
    private fun onCompanySelectedStateChanged(state: CompanySelectedUiState) {
        when (state) {
            is CompanySelectedUiState.Error -> {
                getBinding.progressBar.hideGone()
                alerterHandler.showShortMessage(state.errorMessageResId)
            }

            is CompanySelectedUiState.InvalidAuthToken -> companySelectedViewModel.onInvalidAuthToken()

            is CompanySelectedUiState.Loading -> getBinding.progressBar.showView()

            is CompanySelectedUiState.Completed -> {
                getBinding.progressBar.hideGone()
                companySelectedViewModel.navigateToFlow(state.nextFlow)
            }

            is CompanySelectedUiState.Necessary -> {
                getBinding.progressBar.hideGone()
                companySelectedViewModel.navigateToStep(state.nextStep)
            }
        }
    }

    private fun onCompanySuggestionsStateChanged(state: CompanySuggestionsUiState) {
        when (state) {
            is CompanySuggestionsUiState.EmptyResult -> {
                // The label shows only when the state asks for no-results text, and the list is
                // cleared so that suggestions from an earlier query do not stay on screen.
                getBinding.label.visibility = if (state.isNoResultsTextVisible) View.VISIBLE else View.GONE
                getBinding.progressBar.hideGone()
                suggestionsAdapter.submitList(emptyList())
            }

            is CompanySuggestionsUiState.Error -> {
                // An error leaves the current list contents unchanged and only hides the label and
                // the progress bar.
                getBinding.label.hideGone()
                getBinding.progressBar.hideGone()
                alerterHandler.showShortMessage(state.errorMessageResId)
            }

            is CompanySuggestionsUiState.InvalidAuthToken -> companySelectedViewModel.onInvalidAuthToken()

            is CompanySuggestionsUiState.Loading -> getBinding.progressBar.showView()

            is CompanySuggestionsUiState.Suggestions -> {
                getBinding.progressBar.hideGone()
                getBinding.label.hideGone()
                suggestionsAdapter.submitList(state.companies)
            }
        }
    }

    /**
     * Fires on IME Done, IME Next or any key event with the Enter key code, and returns true to
     * consume it; for IME actions the event may be null, so the safe call makes that check false.
     * Any other action returns false and keeps the default handling.
     */
    private fun setupDoneOrNextAction(editText: EditText, onDoneOrNextActions: () -> Unit) {
        editText.setOnEditorActionListener { _, actionId, event ->
            val isDoneOrNextAction = actionId == EditorInfo.IME_ACTION_DONE ||
                actionId == EditorInfo.IME_ACTION_NEXT ||
                (event?.keyCode == KeyEvent.KEYCODE_ENTER)
            if (isDoneOrNextAction) {
                onDoneOrNextActions()
                return@setOnEditorActionListener true
            }
            false
        }
    }

    private fun setupSuggestionsList(recyclerView: RecyclerView) {
        val layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = suggestionsAdapter
        // Adds dividers along the layout manager's orientation (vertical by default), in the
        // colour a default MaterialDivider uses, with no divider after the last row.
        recyclerView.addItemDecoration(
            DividerItemDecoration(
                recyclerView.context,
                layoutManager.orientation,
                MaterialDivider(recyclerView.context).dividerColor,
                drawAfterLastItem = false,
            )
        )
    }

    private fun applyWindowInsets(layout: AppBarLayout, root: View) {
        val windowInsetsListener = InsetsListener(
            WindowInsetsCompat.Type.systemBars(),
            WindowInsetsCompat.Type.ime(),
            onInsets = { windowInsets ->
                updateAppBarExpanded(layout, windowInsets)
            }
        )

        // Reacts to both system-bar and keyboard insets on the root view.
        ViewCompat.setOnApplyWindowInsetsListener(root, windowInsetsListener)
    }

    private fun updateAppBarExpanded(layout: AppBarLayout, windowInsets: WindowInsetsCompat) {
        // Collapses the app bar with animation while the keyboard is showing and expands it again
        // when the keyboard hides.
        val isKeyboardVisible = windowInsets.isVisible(WindowInsetsCompat.Type.ime())
        layout.setExpanded(!isKeyboardVisible, true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ListScreenBinding.inflate(inflater, container, false)
        return getBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view tree reference because the fragment instance can outlive its view, for
        // example on the back stack.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeScreenView(tracker::trackSignUpCompanyStepViewEvent)

        // Flows
        viewLifecycleOwner.lifecycleScope.launch {
            // Both collectors are cancelled when the view drops below STARTED, which happens
            // before onDestroyView clears the binding, so the handlers never see a null binding.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Null suggestion states are skipped, so the handler only ever receives a concrete
                // state.
                launch { companySuggestionsViewModel.suggestionsState.filterNotNull().collect(::onCompanySuggestionsStateChanged) }
                launch { companySuggestionsViewModel.signUpState.collect(::onCompanySelectedStateChanged) }
            }
        }

        // View
        with(getBinding) {
            // Done, Next or Enter on the input only calls showSystemBars and does not submit
            // anything.
            setupDoneOrNextAction(editText = input) { showSystemBars() }

            setupSuggestionsList(list)

            input.addTextChangedListener(
                object : TextWatcher {
                    override fun afterTextChanged(editable: Editable?) {}
                    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                        // Sends the whole current text on every change, not just the edited range.
                        companySuggestionsViewModel.onQueryChanged(sequence.toString())
                    }
                }
            )

            input.setOnClickListener { companySuggestionsViewModel.onInputClick() }

            toolbar.setNavigationOnClickListener { navigateBack() }
            // The outcome of Next arrives later through signUpState and is handled by
            // onCompanySelectedStateChanged.
            button.setOnClickListener { companySuggestionsViewModel.onNextClick() }

            applyWindowInsets(appBar, root)
        }
    }
}
