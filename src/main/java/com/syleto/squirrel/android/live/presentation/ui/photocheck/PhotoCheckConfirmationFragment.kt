/*
 * Shows the photo just captured for a photo check and lets the user either retake it or submit it.
 * Two activity-scoped view models are shared with other screens: one drives navigation (retry,
 * dismiss), the other supplies the captured photo with its validate action and emits submission
 * events. While the view is at least STARTED, the state and event flows are collected in parallel:
 * state loads the image and rebinds the validate button, while events toggle the loader and
 * buttons, navigate away or show an error.
 */
package com.syleto.squirrel.android.live.presentation.ui.photocheck

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import coil.load
import dagger.hilt.android.AndroidEntryPoint
import databinding.PhotoCheckConfirmationBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import app.carpool.ui.PhotoCheckConfirmationUiState
import app.carpool.ui.PhotoCheckConfirmationEvent
import app.network3.MaintenanceCallbacks
import pickup.DeclarePickupTracker
import androidx.core.os.MessageDisplay
import androidx.core.os.disableView
import androidx.core.os.enableView
import androidx.core.os.observeScreenView
import common.setLightStatusBars
import app.photocheck.PhotoCheckConfirmationViewModel
import app.photocheck.PhotoCheckNavigationViewModel

@AndroidEntryPoint
internal class PhotoCheckConfirmationFragment : Hilt_PhotoCheckFragmentStepThree() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the !! accesses below hold only while
     * the view exists.
     */
    private var binding: PhotoCheckConfirmationBinding? = null

    @Inject
    lateinit var commonNavigator: MaintenanceCallbacks

    @Inject
    lateinit var tracker: DeclarePickupTracker

    @Inject
    lateinit var alerterHandler: MessageDisplay

    /**
     * Both view models come from the hosting activity, so they are shared with sibling fragments
     * and outlive this fragment's view.
     */
    private val viewModel: PhotoCheckNavigationViewModel by activityViewModels()
    private val confirmationViewModel: PhotoCheckConfirmationViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PhotoCheckConfirmationBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view hierarchy alive.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the status bar appearance is reapplied when coming back from
        // another screen.
        setLightStatusBars(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyWindowInsets(view)

        observeScreenView(tracker::trackPhotocheckPictureTakenValidationPassengerScreenDisplay)
        binding!!.photoCheckRetakeButton.setOnClickListener(::onRetakeClicked)

        lifecycleScope.launch {
            // Both collectors are cancelled when the view stops and restarted on each STARTED, so
            // they never touch the binding after onDestroyView.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // Null states are skipped, so the image and validate button are bound only
                    // once the view model has a state.
                    confirmationViewModel.state.filterNotNull().collect(::onInitializationStateChanged)
                }
                launch {
                    confirmationViewModel.events.collect(::onPhotoCheckSubmissionStateChanged)
                }
            }
        }
    }

    private fun onInitializationStateChanged(state: PhotoCheckConfirmationUiState) {
        with(binding!!) {
            imagePhotoCheckConfirmation.load(state.capturedFile)
            // The listener is replaced on each new state, so a click always validates the latest
            // one.
            photoCheckValidateButton.setOnClickListener {
                onValidateClicked(state, it)
            }
        }
    }

    private fun onPhotoCheckSubmissionStateChanged(event: PhotoCheckConfirmationEvent) {
        with(binding!!) {
            when (event) {
                is PhotoCheckConfirmationEvent.Loading -> {
                    // Loading shows the loader and disables both buttons so nothing can be retaken
                    // or resubmitted mid-submission; ShowError reverses these three steps before
                    // showing its message.
                    loader.show()
                    photoCheckRetakeButton.disableView()
                    photoCheckValidateButton.disableView()
                }

                is PhotoCheckConfirmationEvent.Success -> viewModel.navigateToDismiss()
                is PhotoCheckConfirmationEvent.SessionExpired -> commonNavigator.onMaintenanceStart()
                is PhotoCheckConfirmationEvent.ShowError -> {
                    loader.hide()
                    photoCheckRetakeButton.enableView()
                    photoCheckValidateButton.enableView()
                    alerterHandler.showShortMessage(event.descriptionId)
                }
            }
        }
    }

    private fun onRetakeClicked(view: View) {
        tracker.trackPassengerRetakeFraudPictureButton()
        viewModel.navigateToRetry()
    }

    private fun onValidateClicked(state: PhotoCheckConfirmationUiState, view: View) {
        // Validation runs through the action carried by the state; the outcome arrives later on
        // the events flow.
        state.onValidatePhoto()
    }

    // Keeps the view above the system bars by using their bottom inset as its bottom margin
    private fun applyWindowInsets(view: View) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { _: View?, insets: WindowInsetsCompat ->
            onApplyWindowInsets(view, view, insets)
        }
    }

    private fun onApplyWindowInsets(
        view: View,
        unusedView: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // The view's layout params must be MarginLayoutParams, or this cast throws
        // ClassCastException.
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        params.bottomMargin = systemInsets.bottom
        // Reassigning layoutParams requests a new layout so the margin applies; a 48 px navigation
        // bar gives a 48 px bottom margin.
        view.layoutParams = params
        // Returning CONSUMED stops these insets from being dispatched to the view's children.
        return WindowInsetsCompat.CONSUMED
    }
}
