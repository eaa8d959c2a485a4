/*
 * Shows a screen asking the user for a profile picture, drawing its UI from a view model and
 * sending picture selections back to it. Two collectors run while the activity is at least
 * STARTED: one renders screen state as an error alert or the success layout, the other reacts to
 * one-off events by opening the camera or finishing. Button clicks only notify the view model, and
 * permission and activity results are forwarded to the injected picker helpers. A picture chosen
 * through photoViewHelper is converted to java.net.URI before it reaches the view model.
 */
package com.syleto.squirrel.android.smile.presentation.ui

import app.photo.analytics.PhotoMissingAnalytics
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.transition.TransitionManager
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import databinding.ActivityRequestProfilePictureBinding as ContentBinding
import imagepicker.ImagePicker
import imagepicker.PhotoDownloader
import imagepicker.showPhotoPreview
import kotlinx.coroutines.launch
import app.state.PageState as RequestPictureProfileActionUiState
import app.state.SaveResult as RequestPictureProfileUiState
import resources.PictureDrawables
import java.net.URI
import javax.inject.Inject
import text.StringResolver
import androidx.core.os.MessageDisplay
import androidx.core.os.toJavaUri
import app.release.RequestProfilePictureViewModel

class RequestProfilePictureActivity : RequestProfilePictureHiltActivity(), ImagePicker.OnPhotoPickedListener {

    @Inject
    lateinit var photoPicker: ImagePicker

    @Inject
    lateinit var photoViewHelper: PhotoPickerHandler

    @Inject
    lateinit var alerterHandler: MessageDisplay

    @Inject
    lateinit var photoDownloader: PhotoDownloader

    @Inject
    lateinit var tracker: PhotoMissingAnalytics

    private val viewModel by viewModels<RequestProfilePictureViewModel>()

    /**
     * Lazy inflation means the first access in onCreate creates the instance that setContentView
     * and the click listeners then share.
     */
    private val binding: ContentBinding by lazy {
        ContentBinding.inflate(layoutInflater)
    }

    // region Activity Methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        // repeatOnLifecycle stops collecting when the activity drops below STARTED and resumes
        // when it returns, so views are not updated in the background.
        lifecycleScope.launch {
            this@RequestProfilePictureActivity.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.screenState.collect(::onScreenStateChanged)
            }
        }

        // A separate coroutine is needed because collect suspends for as long as it runs, so a
        // second collect in the same block would never start.
        lifecycleScope.launch {
            this@RequestProfilePictureActivity.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.eventFlow.collect(::onActionStateChanged)
            }
        }

        binding.requestProfilePicturePrimaryActionBtn.setOnClickListener { viewModel.onPrimaryActionButtonClick() }
        binding.requestProfilePictureSecondaryActionBtn.setOnClickListener { viewModel.onSelectAnotherProfilePicture() }
    }

    override fun onResume() {
        super.onResume()

        // This runs on every resume, including returns from the camera or picker, so one instance
        // can report several times.
        tracker.trackPhotoMissing()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Forwarding the result lets the picker continue its flow once the user answers the
        // permission prompt.
        photoPicker.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Each result is handed to both helpers in turn, photoPicker first.
        @Suppress("DEPRECATION")
        photoPicker.onActivityResult(requestCode, resultCode, data)

        // The callback passed here is the only route in this class from a chosen picture to the
        // view model.
        @Suppress("DEPRECATION")
        photoViewHelper.onActivityResult(
            requestCode = requestCode,
            resultCode = resultCode,
            data = data,
            context = this,
            onPhotoSelectedCallback = this::onProfilePictureSelected
        )
    }

    // endregion

    // region Photo Picker Methods
    override fun onPhotoPicked(photoUri: Uri) {
        // A picked photo only opens a preview; the view model is not told about it here.
        showPhotoPreview(this, photoUri)
    }
    // endregion

    private fun onProfilePictureSelected(selectedProfilePictureUri: Uri) {
        viewModel.onProfilePictureSelected(selectedProfilePictureUri.toJavaUri())
    }

    private fun onScreenStateChanged(screenState: RequestPictureProfileUiState) {
        when (screenState) {
            is RequestPictureProfileUiState.Error -> {
                alerterHandler.showError(screenState.errorMessage)
            }

            is RequestPictureProfileUiState.Success -> {
                // The transition has to begin before the views below change, so these changes are
                // animated.
                if (screenState.animateChanges) {
                    TransitionManager.beginDelayedTransition(binding.root)
                }

                binding.requestProfilePictureSelectedPicture.let { iconView ->
                    loadProfilePicture(iconView, screenState.profilePictureUri)
                }

                binding.requestProfilePictureTitle.isVisible = screenState.isTitleVisible
                binding.requestProfilePictureExplanation.isVisible = screenState.isExplanationTextVisible
                // The subtitle is resolved to text with this context, while the button label below
                // is set from a resource id.
                binding.requestProfilePictureSubtitle.text = StringResolver.resolve(this, screenState.subtitleText)
                binding.requestProfilePicturePrimaryActionBtn.setText(screenState.actionButtonLabelResId)
                binding.requestProfilePictureSecondaryActionBtn.isVisible = screenState.isSecondaryActionButtonVisible
            }
        }
    }

    private fun onActionStateChanged(actionState: RequestPictureProfileActionUiState) {
        // Loading opens the camera and Idle closes the screen; no other state is handled here.
        when (actionState) {
            is RequestPictureProfileActionUiState.Loading -> {
                photoPicker.launchCamera()
            }

            is RequestPictureProfileActionUiState.Idle -> {
                finish()
            }
        }
    }

    private fun loadProfilePicture(imageView: ImageView, profilePictureUri: URI?) {
        // With no URI, the placeholder is shown and nothing is downloaded.
        if (profilePictureUri == null) {
            imageView.setImageResource(PictureDrawables.PLACEHOLDER)
            return
        }

        // The java.net.URI goes through its string form to become an Android Uri, and FALLBACK is
        // shown if the load fails.
        photoDownloader.load(
            url = profilePictureUri.toString().toUri(),
            imageView = imageView,
            errorResId = PictureDrawables.FALLBACK
        )
    }
}
