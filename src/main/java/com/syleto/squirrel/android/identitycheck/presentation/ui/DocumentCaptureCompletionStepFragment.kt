/*
 * Shows a progress screen after document capture while a screen-scoped view model reports the
 * result of starting the identity check, then routes that result to the activity-shared capture
 * view model or to the maintenance navigator. Back presses are swallowed from creation onward. The
 * view binding exists only between onCreateView and onDestroyView. The state flow is collected
 * only while the view is at least STARTED, and a confirmation event is tracked on every resume.
 */
package com.syleto.squirrel.android.identitycheck.presentation.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding6.ProgressBinding
import kotlinx.coroutines.launch
import app.identity.ui.ErrorMessage
import app.network3.MaintenanceCallbacks
import app.identity4.IdentityVerificationTracker
import identitycheck3.DocumentCaptureCompletionStepViewModel
import identitycheck3.DocumentCaptureViewModel
import javax.inject.Inject

@AndroidEntryPoint
class DocumentCaptureCompletionStepFragment : DocumentCaptureCompletionStepFragmentBase() {

    /**
     * Holds the binding only while the view exists; the getter below throws outside that window,
     * so state handling must run within the view lifecycle, which the collector tied to
     * viewLifecycleOwner ensures.
     */
    private var _binding: ProgressBinding? = null
    private val binding: ProgressBinding
        get() = _binding!!

    private val documentCaptureViewModel: DocumentCaptureViewModel by activityViewModels()
    private val identityCheckViewModel: DocumentCaptureCompletionStepViewModel by viewModels()
    @Inject lateinit var commonNavigator: MaintenanceCallbacks
    @Inject lateinit var identityCheckTracker: IdentityVerificationTracker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is enabled and owned by this fragment, so it intercepts back while the
        // fragment is started and is removed when the fragment is destroyed; the empty body keeps
        // the user on this screen.
        requireActivity().onBackPressedDispatcher.addCallback(this, true) {
            // Do nothing. Ignore back presses.
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ProgressBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is cleared here to drop references to
        // the destroyed views.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from the background records the confirmation again.
        identityCheckTracker.trackIdCheckConfirmation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and relaunched on restart,
            // so no state is handled while the screen is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                identityCheckViewModel.identityCheckInitiationState.collect {
                    onIdentityCheckInitiationStateChange(it)
                }
            }
        }
    }

    private fun onIdentityCheckInitiationStateChange(state: ErrorMessage) {
        when (state) {
            is ErrorMessage.NoError -> {
                // The spinner is only ever made visible here; no other branch in this class hides
                // it.
                binding.progressBar.visibility = View.VISIBLE
            }

            ErrorMessage.Unspecified -> {
                documentCaptureViewModel.onCompleteSuccess()
            }

            is ErrorMessage.Error -> {
                // An Error that carries no localized text is reported with null, leaving any
                // default message to the capture view model.
                documentCaptureViewModel.onCompleteError(null)
            }

            is ErrorMessage.LocalizedErrorMessage -> {
                documentCaptureViewModel.onCompleteError(state.localizedErrorMessage)
            }

            ErrorMessage.NoMessage -> {
                // This state bypasses the capture view model and starts the maintenance flow
                // through the injected navigator.
                commonNavigator.onMaintenanceStart()
            }
        }
    }

    companion object {
        private const val ARGUMENT_KEY_WITH_CAPTURE_FACE_STATUS = "argument_key_with_capture_face_status"

        /**
         * The flag goes into the arguments bundle so it survives fragment recreation by the
         * system.
         */
        fun newInstance(withFaceCapture: Boolean): DocumentCaptureCompletionStepFragment {
            val fragment = DocumentCaptureCompletionStepFragment()
            fragment.arguments = bundleOf(
                ARGUMENT_KEY_WITH_CAPTURE_FACE_STATUS to withFaceCapture,
            )
            return fragment
        }
    }
}
