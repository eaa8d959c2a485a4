/*
 * Shows a searchable contact list: edits in the text input go to the activity-scoped contacts view
 * model, and the fragment renders two flows coming back from it. The search-state flow decides
 * which of the list, progress bar, footer and input are visible and what the adapter holds. The
 * side-effect flow of auth states shows messages, starts maintenance handling or navigates through
 * a second activity-scoped view model. Both flows are collected only while the view is at least
 * STARTED, and the binding exists only from onCreateView to onDestroyView, so every helper that
 * calls getBinding must run inside that window.
 */
package com.syleto.squirrel.android.quickstart.presentation.ui.contact

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.onboarding2.ContactSearchResult
import app.onboarding2.AuthState
import app.onboarding2.ContactsSearchState
import com.google.android.material.divider.MaterialDivider
import app.ui.binding3.TextInputListBinding
import decoration.InsetDividerItemDecoration
import decoration.SectionDividerItemDecoration
import insets.InsetsListener
import designsystem.R
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import app.network3.MaintenanceCallbacks
import androidx.core.os.MessageDisplay
import androidx.core.os.hideGone
import androidx.core.os.showView
import quickstart.viewmodel.ContactsNavigationViewModel
import quickstart.viewmodel.ContactsViewModel

class ContactsFragment : ContactFragmentBase() {

    @Inject lateinit var alerterHandler: MessageDisplay
    @Inject lateinit var commonNavigator: MaintenanceCallbacks

    /**
     * Nullable so the view hierarchy is released in onDestroyView, while the fragment instance
     * itself can outlive its view.
     */
    private var binding: TextInputListBinding? = null

    /**
     * Throws a NullPointerException if called before onCreateView or after onDestroyView.
     */
    private fun getBinding() = binding!!

    /**
     * Created once per fragment instance, so it survives view recreation and is attached again to
     * each new RecyclerView in setupRecyclerView.
     */
    private val contactsAdapter: ContactAdapter = ContactAdapter()
    /**
     * Scoped to the activity, so this state is shared with other fragments in the same activity
     * rather than reset with this fragment.
     */
    private val contactsViewModel by activityViewModels<ContactsViewModel>()
    private val selectedContactViewModel by activityViewModels<ContactsNavigationViewModel>()

    /**
     * Handles one-off auth outcomes: each state either shows a message, triggers maintenance
     * handling or asks the navigation view model to move on.
     */
    private fun onContactSelectedStateChange(
        authState: AuthState
    ) {
        getBinding().run {
            // The progress bar is visible only for Loading, and every other auth state hides it
            // before its own branch runs.
            progressBar.visibility = when (authState) {
                is AuthState.Loading -> View.VISIBLE
                else -> View.GONE
            }

            when (authState) {
                is AuthState.Error -> {
                    alerterHandler.showShortMessage(authState.errorMessageResId)
                }

                is AuthState.InvalidAuthToken -> commonNavigator.onMaintenanceStart()

                is AuthState.InvalidQuickStart -> {
                    alerterHandler.showPersistentError(authState.errorMessage)
                }

                is AuthState.Loading -> progressBar.showView()

                is AuthState.NewPhoneNumber -> selectedContactViewModel.navigateToNewPhoneNumber()

                is AuthState.Success -> {
                    selectedContactViewModel.onPhoneNumberSubmissionSuccess(authState.step)
                }

                is AuthState.PhoneNumberChoice -> {
                    selectedContactViewModel.navigateToSelectContactPhoneNumber(
                        navInput = authState.navInput
                    )
                }
            }
        }
    }

    /**
     * Applies a contacts search state to the views, toggling the list, progress bar, footer and
     * input for each case.
     */
    private fun onContactsStateChange(
        contactsState: ContactsSearchState
    ) {
        getBinding().run {
            when (contactsState) {
                is ContactsSearchState.ContactsList -> {
                    footerText.hideGone()
                    progressBar.hideGone()
                    recyclerView.showView()
                    contactsAdapter.submitList(contactsState.contacts)
                    // Posting queues the scroll to run after the current work on the view's
                    // message queue, so it happens after this state has been applied rather than
                    // in the middle of it.
                    recyclerView.post {
                        scrollListToTop(this)
                    }
                }

                is ContactsSearchState.NoContactsFound -> {
                    recyclerView.showView()
                    // The list then holds only the new-number item, the input is hidden, and the
                    // title text is replaced with the state's string resource.
                    contactsAdapter.submitList(listOf(contactsState.newNumberItem))
                    progressBar.hideGone()
                    footerText.hideGone()
                    inputLayout.hideGone()
                    textView.text = getString(contactsState.titleResId)
                }

                is ContactsSearchState.Loading -> getBinding().progressBar.showView()

                is ContactsSearchState.Error -> {
                    progressBar.hideGone()
                    alerterHandler.showShortMessage(contactsState.errorMessageResId)
                }

                is ContactsSearchState.NoSearchResultFound -> {
                    // The list is hidden but keeps its items, and the footer text takes its place.
                    recyclerView.hideGone()
                    progressBar.hideGone()
                    footerText.showView()
                }
            }
        }
    }

    private fun scrollListToTop(binding: TextInputListBinding) {
        binding.recyclerView.scrollToPosition(0)
    }

    private fun updateAppBarExpanded(
        binding: TextInputListBinding,
        windowInsets: WindowInsetsCompat
    ) {
        val isImeVisible = windowInsets.isVisible(WindowInsetsCompat.Type.ime())

        // The app bar collapses while the keyboard is visible and expands when it hides, animated
        // in both directions.
        binding.appBar.setExpanded(!isImeVisible, true)
    }

    private fun onNavigationClick(
        view: View
    ) {
        selectedContactViewModel.navigateBack()
    }

    private fun setupRecyclerView(recyclerView: RecyclerView) {
        val linearLayoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = contactsAdapter
        // Draws inset dividers with margin2 on both sides, only below children whose view holder
        // is a HeadlineViewHolder, and never after the last item.
        val sectionItemDecoration = InsetDividerItemDecoration(
            context = recyclerView.context,
            orientation = linearLayoutManager.orientation,
            color = MaterialDivider(recyclerView.context).dividerColor,
            startInset = recyclerView.resources.getDimensionPixelSize(R.dimen.margin2),
            endInset = recyclerView.resources.getDimensionPixelSize(R.dimen.margin2),
            drawLastDivider = false,
            shouldDrawDivider = ::isContactItemView
        )

        recyclerView.addItemDecoration(sectionItemDecoration)

        // Decides where sections go by adapter position, through isContactItemAt, instead of by
        // attached view.
        val mutualContactsDividerDecoration = SectionDividerItemDecoration(
            context = recyclerView.context,
            recyclerView = recyclerView,
            includeEnd = true,
            dividerColor = MaterialDivider(recyclerView.context).dividerColor,
            supportSectionAt = ::isContactItemAt
        )
        recyclerView.addItemDecoration(mutualContactsDividerDecoration)
    }

    /**
     * Out-of-range positions such as -1 or itemCount return false, so the decoration can safely
     * probe the neighbours of the first and last items.
     */
    private fun isContactItemAt(position: Int): Boolean {
        if (position !in 0..<contactsAdapter.itemCount) return false
        // Matches only when the adapter reports a view type equal to the hash code of the Headline
        // class.
        return contactsAdapter.getItemViewType(position) ==
            ContactSearchResult.Headline::class.hashCode()
    }

    /**
     * View-based counterpart of isContactItemAt, used by the inset divider decoration.
     */
    private fun isContactItemView(parent: RecyclerView, child: View): Boolean {
        val viewHolder = parent.getChildViewHolder(child)

        return viewHolder is ContactViewHolder.HeadlineViewHolder
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = TextInputListBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs each time the fragment resumes, including when a screen that was on top of it is
        // closed.
        contactsViewModel.onBackPressed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Using the view lifecycle scope cancels collection when the view is destroyed;
        // repeatOnLifecycle restarts both collectors each time the view reaches STARTED and
        // cancels them when it drops below.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // filterNotNull skips null states, so the views are changed only once a
                    // concrete search state exists.
                    contactsViewModel.contactsState.filterNotNull().collect { onContactsStateChange(it) }
                }
                launch {
                    contactsViewModel.sideEffects.collect { onContactSelectedStateChange(it) }
                }
            }
        }
        getBinding().run {
            // The listener is given the system-bar and IME inset types, and every inset dispatch
            // recomputes whether the app bar should be expanded.
            ViewCompat.setOnApplyWindowInsetsListener(
                root,
                InsetsListener(
                    WindowInsetsCompat.Type.systemBars(),
                    WindowInsetsCompat.Type.ime()
                ) { windowInsets -> updateAppBarExpanded(this, windowInsets) }
            )
            setupRecyclerView(recyclerView)
            toolbar.setNavigationOnClickListener { onNavigationClick(it) }
            inputEditText.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                        // do nothing
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        // do nothing
                    }

                    // Every change to the input, typed or set from code, sends the whole current
                    // text to the view model; there is no debounce here.
                    override fun afterTextChanged(s: Editable?) {
                        contactsViewModel.onContactInputChanged(s.toString())
                    }
                }
            )
        }
    }
}
