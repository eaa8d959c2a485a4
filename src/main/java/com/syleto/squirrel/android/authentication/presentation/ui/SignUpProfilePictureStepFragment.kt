/*
 * Runs a sign-up step where the user takes a profile photo with the camera, crops it, previews it
 * and submits it. Two flows from the fragment-scoped step view model drive the UI. One switches
 * between a capture layout (avatar and criteria list) and a preview layout (cropped picture,
 * label, secondary button). The other shows a loader, reports errors or asks the activity-scoped
 * navigation view model to move on. Camera, permission and activity results are forwarded by hand
 * to the injected helpers, and a cropped photo comes back into submitProfilePicture.
 */
package com.syleto.squirrel.android.authentication.presentation.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui.binding9.DividerTextBinding
import app.ui.binding9.ProfileScreenBinding
import app.signin.SignUpState as SignUpProfilePictureStepSubmissionUiState
import app.signin.ProfilePictureState as SignUpProfilePictureStepUiState
import com.syleto.photo.PhotoCropActivity
import com.syleto.squirrel.android.smile.presentation.ui.PhotoPickerHandler
import androidx.core.os.MessageDisplay
import androidx.core.os.applyWindowInsetsPadding
import androidx.core.os.disableView
import androidx.core.os.enableView
import androidx.core.os.hideGone
import androidx.core.os.hideInvisible
import androidx.core.os.showView
import androidx.core.os.toJavaUri
import imagepicker.ImagePicker
import javax.inject.Inject
import kotlinx.coroutines.launch
import text.resolveText
import tracking.AuthTracker
import app.authentication.navigation.SignUpNavigationViewModel
import app.authentication.navigation.SignUpProfilePictureStepViewModel

internal class SignUpProfilePictureStepFragment :
    HiltHomeFragmentBase(),
    ImagePicker.OnPhotoPickedListener {
    /**
     * Opens the camera. This fragment implements its OnPhotoPickedListener and must forward both
     * onActivityResult and onRequestPermissionsResult to it.
     */
    @Inject lateinit var photoPicker: ImagePicker

    /**
     * Reads the crop result in onActivityResult and hands the cropped Uri to a callback.
     */
    @Inject lateinit var photoViewHelper: PhotoPickerHandler

    @Inject lateinit var stepTracker: AuthTracker

    /**
     * Shows the long error text for failures in both the step flow and the submission flow.
     */
    @Inject lateinit var alerterHandler: MessageDisplay

    /**
     * Shared with the host activity, so navigation and invalid-token handling live beyond this
     * fragment.
     */
    private val viewModel by activityViewModels<SignUpNavigationViewModel>()

    private val stepViewModel by viewModels<SignUpProfilePictureStepViewModel>()

    private var _binding: ProfileScreenBinding? = null

    /**
     * Throws IllegalStateException if read before onCreateView or after onDestroyView, for example
     * from a late callback.
     */
    private val binding: ProfileScreenBinding
        get() = checkNotNull(_binding)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.applyWindowInsetsPadding()

        binding.toolbar.setNavigationIcon(getBackStackLevel())

        binding.toolbar.setNavigationOnClickListener {
            navigateBack()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarts when it
            // starts again, so binding is never touched while stopped. Each flow runs in its own
            // child coroutine so neither blocks the other.
            viewLifecycleOwner.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
                launch {
                    stepViewModel.state.collect { state ->
                        onStepStateChange(state = state)
                    }
                }
                launch {
                    stepViewModel.submissionState.collect { state ->
                        onStepSubmissionStateChange(state = state)
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the root view itself.
        _binding = ProfileScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy. Any later use of binding fails fast instead of updating a
        // dead view.
        _binding = null
    }

    private fun createCriterionView(
        criterion: String,
        isDividerEnabled: Boolean,
    ): View {
        // Inflated without a parent. The caller attaches the row with contentLayout.addView.
        val dividerBinding =
            DividerTextBinding.inflate(
                layoutInflater,
            )

        dividerBinding.text.text = criterion

        dividerBinding.divider.isVisible = isDividerEnabled

        return dividerBinding.root
    }

    private fun onProfilePictureCropped(profilePictureUri: Uri) {
        stepViewModel.submitProfilePicture(profilePictureUri.toJavaUri())
    }

    private fun onStepStateChange(state: SignUpProfilePictureStepUiState) {
        when (state) {
            is SignUpProfilePictureStepUiState.Progress -> {
                showPictureLayout()
                binding.primaryButton.disableView()
            }

            is SignUpProfilePictureStepUiState.InvalidAuthToken -> {
                viewModel.onInvalidAuthToken()
            }

            is SignUpProfilePictureStepUiState.Error -> {
                alerterHandler.showLongText(resolveText(state.errorMessage))
                binding.primaryButton.enableView()
                binding.secondaryButton.enableView()
            }

            is SignUpProfilePictureStepUiState.ProfilePictureUnselected -> {
                showPictureLayout()

                binding.primaryButton.enableView()
                binding.primaryButton.setText(getString(state.primaryActionButtonLabelResId))
                binding.footerText.setText(resolveText(state.titleRes))

                // Cleared first so that repeated emissions do not stack duplicate criterion rows.
                binding.contentLayout.removeAllViews()

                state
                    .criteria
                    .mapIndexed { index, criterion ->
                        createCriterionView(
                            criterion,
                            isDividerEnabled = index < state.criteria.size - 1,
                        )
                    }.forEach(binding.contentLayout::addView)

                // Replaced on every emission. The view model is told about the submit before the
                // camera opens.
                binding.primaryButton.setOnClickListener {
                    stepViewModel.submit()
                    photoPicker.launchCamera()
                }
            }

            is SignUpProfilePictureStepUiState.ProfilePictureSelected -> {
                showPreviewLayout()

                binding.root.applyBrandGradient()

                binding.footerText.setText(resolveText(state.titleRes))

                binding.profilePicture.showRegularUser(state.profilePicturePreviewUri)

                // Criterion rows are dropped because the preview layout hides contentLayout
                // anyway.
                binding.contentLayout.removeAllViews()

                binding.nameText.setText(resolveText(state.previewLabel))

                binding.primaryButton.enableView()

                binding.primaryButton.setText(getString(state.primaryActionButtonLabelResId))
                binding.primaryButton.setOnClickListener {
                    // The state carries its own submission action, so this button does not go
                    // through stepViewModel.
                    state.onStepSubmission()
                }

                // Calls skip on the view model and then reopens the camera.
                binding.secondaryButton.setOnClickListener {
                    stepViewModel.skip()

                    photoPicker.launchCamera()
                }
            }
        }
    }

    private fun onStepSubmissionStateChange(state: SignUpProfilePictureStepSubmissionUiState) {
        when (state) {
            is SignUpProfilePictureStepSubmissionUiState.Progress -> {
                // The primary button is not touched here; it keeps whatever state the step flow
                // last set.
                binding.loadingLayout.showLoader()
                binding.secondaryButton.disableView()
            }
            is SignUpProfilePictureStepSubmissionUiState.InvalidAuthToken -> {
                viewModel.onInvalidAuthToken()
            }

            is SignUpProfilePictureStepSubmissionUiState.Error -> {
                // Undoes the Progress branch by hiding the loader and re-enabling the secondary
                // button, then shows the message.
                binding.loadingLayout.hideLoader()
                binding.secondaryButton.enableView()
                alerterHandler.showLongText(resolveText(state.errorMessage))
            }
            is SignUpProfilePictureStepSubmissionUiState.SignUpNecessary -> {
                // Sign-up is not finished yet, so the shared view model moves to the given step.
                viewModel.navigateToStep(state.nextStep)
            }
            is SignUpProfilePictureStepSubmissionUiState.SignUpCompleted -> {
                // Sign-up is done, so control passes to the next flow chosen by the state.
                viewModel.navigateToFlow(state.nextFlow)
            }
        }
    }

    private fun showPreviewLayout() {
        binding.primaryButton.showView()
        // Invisible rather than gone, so the avatar keeps its space and the layout does not shift.
        binding.avatarImage.hideInvisible()
        binding.contentLayout.hideGone()
        binding.profilePicture.showView()
        binding.nameText.showView()
        binding.secondaryButton.showView()
    }

    private fun showPictureLayout() {
        binding.primaryButton.showView()
        binding.avatarImage.showView()
        binding.contentLayout.showView()
        binding.profilePicture.hideGone()
        binding.nameText.hideGone()
        binding.secondaryButton.hideGone()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result goes to both the picker and the crop helper. The helper's callback is the
        // only path by which a cropped picture reaches the view model.
        photoPicker.onActivityResult(requestCode, resultCode, data)
        photoViewHelper.onActivityResult(requestCode, resultCode, data, requireActivity()) { photoUri: Uri ->
            onProfilePictureCropped(photoUri)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The camera permission request belongs to the picker, so its answer must be forwarded or
        // the camera never opens.
        photoPicker.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onPhotoPicked(photoUri: Uri) {
        // A picked photo is never submitted directly. It goes to the crop screen first, and only
        // the cropped result from onActivityResult is submitted.
        PhotoCropActivity.startCropFromFragment(requireContext(), this, photoUri)
    }
}
