/*
 * Shows the list of identity document types and reacts to what the user picks. Three streams from
 * the fragment-scoped view model drive the screen: list loading state, privacy-policy link results
 * and selection events. When a selection is confirmed, it is handed on to the activity-scoped view
 * model. A selection that still needs input opens a format dialog instead. The view binding is
 * valid only between onCreateView and onDestroyView, and every render path reads it.
 */
package com.syleto.squirrel.android.identitycheck.presentation.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.identity4.IdentityVerificationTracker
import app.quickstart.common.ExtraResourceIds
import app.resources.generated.StyleAttrIds
import app.ui.binding6.ToolbarRecyclerBinding
import app.identity.ui.DocumentTypeEvent
import app.identity.ui.DocumentTypesResult
import app.identity.ui.PrivacyPolicyEvent
import identitycheck3.DocumentCaptureViewModel
import identitycheck3.DocumentTypeStepViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.network3.MaintenanceCallbacks
import androidx.core.os.MessageDisplay
import androidx.core.os.observeScreenView
import androidx.core.os.openCustomTab
import androidx.core.os.setClickableSpansForSubstring

class DocumentCaptureDocumentTypeStepFragment : DocumentCaptureDocumentTypeStepFragmentBase() {

    @Inject
    lateinit var commonNavigator: MaintenanceCallbacks

    @Inject
    lateinit var alerterHandler: MessageDisplay

    @Inject
    lateinit var documentCaptureTracker: IdentityVerificationTracker

    /**
     * Scoped to this fragment, so it survives configuration changes. It supplies all three flows
     * collected in onViewCreated.
     */
    private val documentTypeStepViewModel: DocumentTypeStepViewModel by viewModels()

    /**
     * Shared with the hosting activity, so a confirmed choice is visible to anything else that
     * obtains the same activity-scoped instance.
     */
    private val documentTypeSelectionViewModel: DocumentCaptureViewModel
        by activityViewModels()

    private var viewBinding: ToolbarRecyclerBinding? = null

    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView.
     */
    private val binding: ToolbarRecyclerBinding get() = viewBinding!!

    // region Setup Views

    private val documentTypeAdapter = DocumentTypeAdapter { selectedDocumentType ->
        documentTypeStepViewModel.onDocumentTypeSelected(selectedDocumentType)
    }

    /**
     * Needs the inflated binding, so it is called only from onViewCreated.
     */
    private fun setupViews() {
        with(binding.recyclerView) {
            adapter = documentTypeAdapter
            layoutManager = LinearLayoutManager(context)
        }
        with(binding.emptyText) {
            // The label is resolved once and reused, so the clickable span can be found by
            // matching this same string inside the formatted text.
            val privacyPolicy = getString(ExtraResourceIds.identity_check_document_step_privacy_policy)
            text = getString(
                ExtraResourceIds.identity_check_document_step_toolbar_text,
                privacyPolicy
            )
            // Only the policy substring becomes clickable. The click goes to the view model, whose
            // answer arrives later on privacyPolicyEvents.
            setClickableSpansForSubstring(
                substring = privacyPolicy,
                textColorAttrId = StyleAttrIds.ds_primary_500
            ) {
                documentTypeStepViewModel.onPrivacyPolicyLinkClick()
            }
        }
    }

    // endregion

    // region Render State

    private fun onDocumentTypeSelectionStateChange(state: DocumentTypeEvent) {
        // A selection that needs input opens the format dialog on the child fragment manager,
        // tagged with its class name. A confirmed one is forwarded upward.
        when (state) {
            is DocumentTypeEvent.SelectionNeedsInput ->
                DrivingLicenceDocumentFormatSelectionDialogFragment.newInstance(state.documentType)
                    .show(
                        childFragmentManager,
                        DrivingLicenceDocumentFormatSelectionDialogFragment::class.java.name
                    )
            is DocumentTypeEvent.SelectionConfirmed ->
                documentTypeSelectionViewModel.onDocumentTypeSelected(state.documentType)
        }
    }

    /**
     * Used as an expression without else, so the when must cover every result subtype.
     */
    private fun onDocumentTypesStateChange(state: DocumentTypesResult) = when (state) {
        is DocumentTypesResult.Empty -> {
            // Empty keeps the spinner visible rather than showing a blank list.
            binding.progressBar.visibility = View.VISIBLE
        }
        is DocumentTypesResult.Error -> {
            binding.progressBar.visibility = View.GONE
            // The spinner is hidden and a short message is shown. The adapter keeps whatever list
            // it last received.
            alerterHandler.showShortMessage(state.errorMessageId)
        }
        is DocumentTypesResult.Success -> {
            binding.progressBar.visibility = View.GONE
            documentTypeAdapter.submitDocumentTypes(state.documentTypes)
        }
        is DocumentTypesResult.Loading -> commonNavigator.onMaintenanceStart()
    }

    /**
     * An unavailable policy gives the user no feedback. Only the error and URL cases have a
     * visible effect.
     */
    private fun onPrivacyPolicyAccessStateChange(state: PrivacyPolicyEvent) = when (state) {
        is PrivacyPolicyEvent.PrivacyPolicyErrorEvent -> {
            alerterHandler.showShortMessage(state.errorMessageId)
        }
        is PrivacyPolicyEvent.PrivacyPolicyUnavailableEvent -> Unit
        is PrivacyPolicyEvent.PrivacyPolicyUrlEvent -> openCustomTab(state.url)
    }

    // endregion

    // region Lifecycle

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Not attached to the container here, because the fragment manager attaches the returned
        // root itself.
        viewBinding = ToolbarRecyclerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released so the view hierarchy is not held while the fragment instance outlives its
        // view.
        viewBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeScreenView { documentTypeStepViewModel.onStepShown() }
        binding.toolbar.setNavigationOnClickListener {
            // Does nothing if the fragment is no longer attached to an activity.
            activity?.onBackPressed()
        }
        // Each flow needs its own coroutine because collect suspends. repeatOnLifecycle cancels
        // collection below STARTED and restarts it on return.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                documentTypeStepViewModel.documentTypesState.collect(::onDocumentTypesStateChange)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                documentTypeStepViewModel.privacyPolicyEvents
                    .collect(::onPrivacyPolicyAccessStateChange)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                documentTypeStepViewModel.documentTypeEvents
                    .collect(::onDocumentTypeSelectionStateChange)
            }
        }

        // Runs after the collectors are launched, but they only begin at STARTED, by which point
        // the adapter and text are in place.
        setupViews()
    }
    // endregion
}
