/*
 * Shows a back-camera preview and saves one JPEG photo to the file named by the view model's
 * state. The state flow drives setup: each state builds an ImageCapture from its configuration,
 * rebinds the camera and points the capture button at that instance, and the button stays disabled
 * until the first state arrives. Save results go to the state's own success and failure callbacks.
 * Separately, the view model's events either navigate on through the activity-scoped navigation
 * view model or show a short message. The binding exists only between onCreateView and
 * onDestroyView, so the async camera callback checks it for null.
 */
package com.syleto.squirrel.android.live.presentation.ui.photocheck

import android.os.Bundle
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.core.resolutionselector.ResolutionStrategy
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.core.os.MessageDisplay
import androidx.core.os.disableView
import androidx.core.os.enableView
import androidx.core.os.observeScreenView
import common.setLightStatusBars
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentPhotoCheckCameraBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import logging.Logger
import app.carpool.ui.ImageCaptureConfiguration
import app.carpool.ui.PhotoCheckCameraUiState
import app.carpool.ui.PhotoCheckCameraEvent
import pickup.DeclarePickupTracker
import app.photocheck.PhotoCheckCameraViewModel
import app.photocheck.PhotoCheckNavigationViewModel

@AndroidEntryPoint
class PhotoCheckCameraFragment : Hilt_PhotoCheckFragmentStepTwo() {

    @Inject
    lateinit var alerterHandler: MessageDisplay

    private var binding: FragmentPhotoCheckCameraBinding? = null
    /**
     * Throws if read while binding is null, so it is only safe from onCreateView through
     * onDestroyView.
     */
    private val getBinding get() = binding!!
    /**
     * Scoped to the activity, so navigation requests reach whatever owns that shared view model
     * rather than this fragment.
     */
    private val cameraViewModel: PhotoCheckNavigationViewModel by activityViewModels()
    private val photoCheckViewModel: PhotoCheckCameraViewModel by viewModels()

    @Inject
    lateinit var tracker: DeclarePickupTracker

    /**
     * Each emitted state builds a fresh ImageCapture and replaces the previous click listener, so
     * only the newest instance is ever used for taking pictures.
     */
    private fun onCameraStateChange(uiState: PhotoCheckCameraUiState) = with(getBinding) {
        val imageCapture = ImageCapture.Builder()
            .setJpegQuality(uiState.imageCaptureConfiguration.jpegQuality)
            .setResolutionSelector(buildResolutionSelector(uiState.imageCaptureConfiguration))
            .build()

        imageCaptureButton.setOnClickListener { takePicture(uiState, imageCapture) }
        // Undoes the disable in onViewCreated, which means the button works only once a state has
        // been received.
        imageCaptureButton.enableView()
        startCamera(imageCapture)
    }

    private fun onCapturedPhotoStateChange(uiState: PhotoCheckCameraEvent) {
        when (uiState) {
            is PhotoCheckCameraEvent.PhotoCaptureSuccess -> {
                cameraViewModel.navigateToCapture()
            }

            is PhotoCheckCameraEvent.PhotoCaptureFailed -> {
                alerterHandler.showShortMessage(uiState.messageRes)
            }
        }
    }

    private fun applyWindowInsets() = with(getBinding) {
        // Read once before the listener is set, so repeated inset passes do not stack: with a 16px
        // margin and a 24px status bar the top margin is always 40, never 64.
        val startButtonTopMargin = (backButton.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
        val startButtonBottomMargin = (imageCaptureButton.layoutParams as? ViewGroup.MarginLayoutParams)
            ?.bottomMargin ?: 0

        // Keep the layout margins and add the system bar insets on top of them.
        ViewCompat.setOnApplyWindowInsetsListener(root) { _, insets ->
            val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // The bottom uses navigation-bar insets only, while the top uses all system bars.
            val navigationBarInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())

            val startButtonLayoutParams = backButton.layoutParams as ViewGroup.MarginLayoutParams
            startButtonLayoutParams.topMargin = startButtonTopMargin + systemBarsInsets.top
            backButton.layoutParams = startButtonLayoutParams

            val navigationButtonLayoutParams = imageCaptureButton.layoutParams as ViewGroup.MarginLayoutParams
            navigationButtonLayoutParams.bottomMargin = startButtonBottomMargin + navigationBarInsets.bottom
            imageCaptureButton.layoutParams = navigationButtonLayoutParams

            // Consuming the insets stops them from being passed on to child views.
            WindowInsetsCompat.CONSUMED
        }
    }

    private fun startCamera(imageCapture: ImageCapture) {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireActivity())
        cameraProviderFuture.addListener(
            {
                val cameraProvider: ProcessCameraProvider = cameraProviderFuture.get()
                // The provider future can finish after the view is destroyed; without a binding
                // there is no preview surface, so setup is skipped.
                val currentBinding = binding ?: return@addListener

                val preview = Preview.Builder().build().also {
                    it.setSurfaceProvider(currentBinding.previewView.surfaceProvider)
                }

                try {
                    // Clears use cases bound for an earlier state, so binding the new preview and
                    // ImageCapture does not stack on top of them.
                    cameraProvider.unbindAll()
                    val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

                    // The use cases follow the fragment view's lifecycle.
                    cameraProvider.bindToLifecycle(
                        viewLifecycleOwner,
                        cameraSelector,
                        preview,
                        imageCapture
                    )
                } catch (e: Exception) {
                    Logger.error("📍Use case binding failed : $e")
                }
            },
            ContextCompat.getMainExecutor(requireActivity())
        )
    }

    private fun takePicture(uiState: PhotoCheckCameraUiState, imageCapture: ImageCapture) {
        val outputOptions =
            ImageCapture.OutputFileOptions.Builder(
                uiState.captureOutputFile
            ).build()

        // The callback runs on the main thread, so state callbacks can touch the UI directly.
        imageCapture.takePicture(
            outputOptions,
            ContextCompat.getMainExecutor(requireActivity()),
            ImageCaptureCallback(
                uiState
            )
        )
    }

    /**
     * Requests exactly the configured size; if the camera lacks it, the nearest larger size is
     * chosen, else the nearest smaller. For example, 1920×1080 unsupported with 2048×1536 and
     * 1280×720 available picks 2048×1536.
     */
    private fun buildResolutionSelector(imageCaptureConfiguration: ImageCaptureConfiguration) =
        ResolutionSelector.Builder()
            .setResolutionStrategy(
                ResolutionStrategy(
                    Size(
                        imageCaptureConfiguration.resolutionWidth,
                        imageCaptureConfiguration.resolutionHeight
                    ),
                    ResolutionStrategy.FALLBACK_RULE_CLOSEST_HIGHER_THEN_LOWER
                )
            )
            .build()

    /**
     * Holds only the state, not the fragment, and forwards the save outcome to it.
     */
    private class ImageCaptureCallback(
        private val uiState: PhotoCheckCameraUiState
    ) : ImageCapture.OnImageSavedCallback {

        override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
            uiState.onSuccessfulCapture()
        }

        override fun onError(exception: ImageCaptureException) {
            uiState.onFailedCapture(exception)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPhotoCheckCameraBinding.inflate(inflater, container, false)
        return getBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view hierarchy is not kept alive by the fragment.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Applied on every resume, so returning from another screen restores the status bar
        // setting.
        setLightStatusBars(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        applyWindowInsets()

        observeScreenView(tracker::trackPhotocheckCameraOpenPassengerScreenDisplay)

        getBinding.backButton.setOnClickListener { cameraViewModel.navigateToRetry() }
        // Disabled until onCameraStateChange provides an ImageCapture to use.
        getBinding.imageCaptureButton.disableView()

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and starts again on return; if the flow replays its
            // latest value, the camera is rebuilt and rebound then.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {

                launch {
                    photoCheckViewModel.state.collect(::onCameraStateChange)
                }
                launch {
                    // Events are collected separately, so a failure message or navigation does not
                    // wait on camera setup.
                    photoCheckViewModel.events.collect(::onCapturedPhotoStateChange)
                }
            }
        }
    }
}
