/*
 * Shows a contact's phone numbers in a list and reacts to the outcome of submitting a choice.
 * onCreateView inflates the binding, and onViewCreated wires the toolbar and list, then collects
 * two flows from MultiplePhoneNumbersViewModel while the view is started. uiState fills the
 * adapter and toggles the progress bar. selectionEvents drives the progress bar, messages and
 * maintenance handling, and passes a success on to the activity-scoped
 * ContactsNavigationViewModel. The binding exists only between onCreateView and onDestroyView.
 */
package com.syleto.squirrel.android.quickstart.presentation.ui.contact

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.divider.MaterialDivider
import app.ui.binding3.RecyclerListBinding
import designsystem.R
import decoration.InsetDividerItemDecoration
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import app.network3.MaintenanceCallbacks
import quickstart.tracking.QuickstartEventTracker
import androidx.core.os.MessageDisplay
import androidx.core.os.applyWindowInsetsPadding
import androidx.core.os.hideGone
import androidx.core.os.observeScreenView
import androidx.core.os.showView
import app.onboarding2.MultiplePhoneNumbersUiState
import app.onboarding2.PhoneNumberSubmissionUiState
import quickstart.viewmodel.ContactsNavigationViewModel
import quickstart.viewmodel.MultiplePhoneNumbersViewModel

class MultiplePhoneNumbersFragment : ContactFragmentBaseInternal() {

    @Inject
    lateinit var tracker : QuickstartEventTracker
    @Inject
    lateinit var alerterHandler : MessageDisplay
    @Inject
    lateinit var commonNavigator : MaintenanceCallbacks
    
    private var binding : RecyclerListBinding? = null
    /**
     * Throws NullPointerException when used before onCreateView or after onDestroyView, so only
     * call it while the view exists.
     */
    private val getBinding get() = binding!!

    private val phoneNumbersViewModel by viewModels<MultiplePhoneNumbersViewModel>()
    /**
     * Scoped to the activity, so a success or back navigation reported here reaches the same
     * ViewModel instance that other fragments in this activity get.
     */
    private val submissionViewModel by activityViewModels<ContactsNavigationViewModel>()
    /**
     * Created once per fragment and kept across view recreation, which is why onDestroyView
     * detaches it from the RecyclerView.
     */
    private val adapter = ContactSummaryAdapter()

    companion object

    private fun onPhoneNumberSubmissionStateChanged(state : PhoneNumberSubmissionUiState) {
        // The bar shows only for Progress, so every other state hides it before its own branch
        // runs.
        getBinding.progressBar.isVisible = state is PhoneNumberSubmissionUiState.Progress
        when (state) {
            is PhoneNumberSubmissionUiState.Progress -> Unit
            is PhoneNumberSubmissionUiState.InvalidAuthToken ->  commonNavigator.onMaintenanceStart()
            is PhoneNumberSubmissionUiState.Error -> alerterHandler.showShortMessage(state.errorMessageResId)
            is PhoneNumberSubmissionUiState.InvalidQuickstart -> alerterHandler.showPersistentError(state.errorMessage)
            is PhoneNumberSubmissionUiState.Success -> submissionViewModel.onPhoneNumberSubmissionSuccess(state.nextStep)
        }
    }

    private fun onUiStateChanged(state: MultiplePhoneNumbersUiState) {
        when (state) {
            is MultiplePhoneNumbersUiState.Success -> {
                getBinding.progressBar.hideGone()
                adapter.submitList(state.phoneNumbers)
            }
            is MultiplePhoneNumbersUiState.Error -> {
                getBinding.progressBar.hideGone()
                alerterHandler.showShortMessage(state.errorMessage)
            }
            is MultiplePhoneNumbersUiState.Loading -> {
                getBinding.progressBar.showView()
            }
        }
    }

    /**
     * Back navigation goes through the shared ViewModel instead of this fragment's own back stack.
     */
    private fun onNavigationClick(view: View) {
        submissionViewModel.navigateBack()
    }

    /**
     * Dividers are inset by spacing_s on both sides, and none is drawn after the last row.
     */
    private fun setupRecyclerView(recyclerView : RecyclerView) = with(recyclerView) {
        val manager = LinearLayoutManager(context)
        layoutManager = manager
        adapter = this@MultiplePhoneNumbersFragment.adapter
        addItemDecoration(
            InsetDividerItemDecoration(
                context,
                manager.orientation,
                MaterialDivider(context).dividerColor,
                resources.getDimensionPixelSize(R.dimen.spacing_s),
                resources.getDimensionPixelSize(R.dimen.spacing_s),
                drawLastDivider = false
            )
        )
    }

    override fun onCreateView(inflater : LayoutInflater, container : ViewGroup?, savedInstanceState : Bundle?): View {
        binding = RecyclerListBinding.inflate(inflater, container, false)
        return getBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This must run before binding is cleared, because getBinding throws afterwards. Detaching
        // keeps the fragment-held adapter from referencing the destroyed RecyclerView.
        getBinding.recyclerView.adapter = null
        binding = null
    }

    override fun onViewCreated(view : View, savedInstanceState : Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeScreenView(tracker::trackMultiplePhoneNumbersSelectionPageView)

        with(getBinding) {
            root.applyWindowInsetsPadding()
            toolbar.setNavigationOnClickListener(::onNavigationClick)
            setupRecyclerView(recyclerView)
        }

        // repeatOnLifecycle cancels both collectors when the view drops below STARTED and
        // relaunches them on the next start. Because collect suspends, each flow needs its own
        // launch to run alongside the other.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    phoneNumbersViewModel.uiState.collect(::onUiStateChanged)
                }
                launch {
                    phoneNumbersViewModel.selectionEvents.collect(::onPhoneNumberSubmissionStateChanged)
                }
            }
        }
    }

    @Parcelize
    data class Input(val contactName : String, val phoneNumbers : List<String>) : Parcelable
}
