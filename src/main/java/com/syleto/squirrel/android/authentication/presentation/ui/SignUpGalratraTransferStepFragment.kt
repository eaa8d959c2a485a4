/*
 * Runs a sign-up step that shows a data transfer in progress and then lets the user submit the
 * step. After the view is created, it blocks back presses, records a screen view and collects two
 * flows from sharedViewModel. Transfer states drive the progress indicator, the animation, a
 * footer list that grows with each transferred item, and the completion layout. Submission states
 * show the loader or errors, or hand navigation to the activity-scoped viewModel. The binding
 * exists only between onCreateView and onDestroyView, and every state handler reads it through
 * getBinding.
 */
package com.syleto.squirrel.android.authentication.presentation.ui

import android.animation.LayoutTransition
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding9.DetailScreenBinding
import app.ui.binding9.IconTextBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.signin.SignUpState as SignUpKlaxitTransferStepSubmissionUiState
import app.signin.TransferState as SignUpKlaxitTransferStepUiState
import text.resolveText as resolve
import app.resources.generated.StyleAttrIds
import tracking.AuthTracker
import androidx.core.os.MessageDisplay
import androidx.core.os.applyWindowInsetsPadding
import androidx.core.os.getThemeColor
import androidx.core.os.hideGone
import androidx.core.os.observeScreenView
import androidx.core.os.showView
import app.authentication.navigation.SignUpNavigationViewModel
import viewmodel.SignUpSharedViewModel

@AndroidEntryPoint
class SignUpGalratraTransferStepFragment : HiltPasswordFragmentBase() {
    /**
     * Set to null in onDestroyView so the fragment does not keep destroyed views. Any getBinding
     * call after that throws.
     */
    private var binding: DetailScreenBinding? = null // View binding instance
    private val viewModel: SignUpNavigationViewModel by activityViewModels()
    /**
     * Scoped to this fragment. viewModel, by contrast, is shared with the activity and handles
     * navigation.
     */
    private val sharedViewModel: SignUpSharedViewModel by viewModels()

    @Inject
    lateinit var alerterHandler: MessageDisplay

    @Inject
    lateinit var tracker: AuthTracker

    /**
     * Throws NullPointerException if it is called while no view exists.
     */
    private fun getBinding() = binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = DetailScreenBinding.inflate(inflater, container, false)
        .also { binding = it }.root

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        getBinding().root.applyWindowInsetsPadding()
        // The empty callback is tied to the view lifecycle. It consumes every back press while the
        // view exists, so back cannot leave this step.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner) {}
        observeScreenView(tracker::trackSignUpGalratraTransferStepViewEvent)

        // Listen for state changes from the ViewModel
        viewLifecycleOwner.lifecycleScope.launch {
            // Collected while the view is at least CREATED. Transfer updates keep changing the
            // views even when the fragment is stopped.
            sharedViewModel
                .transferState
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.CREATED)
                .collect { newScreenState ->
                    onTransferStateChange(newScreenState)
                }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collected only while the view is at least STARTED. Loader, alert and navigation
            // reactions therefore run only when the screen is visible.
            sharedViewModel
                .stepSubmissionState
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect { newSubmissionState ->
                    onStepSubmissionStateChange(newSubmissionState)
                }
        }
    }

    private fun onStepSubmissionStateChange(submissionState: SignUpKlaxitTransferStepSubmissionUiState) = with(getBinding()) {
        when (submissionState) {
            is SignUpKlaxitTransferStepSubmissionUiState.Progress -> loadableContent.showLoader()
            is SignUpKlaxitTransferStepSubmissionUiState.InvalidAuthToken -> viewModel.onInvalidAuthToken()
            is SignUpKlaxitTransferStepSubmissionUiState.Error -> {
                // The loader is hidden before the alert so the content is usable again after a
                // failed submission.
                loadableContent.hideLoader()
                alerterHandler.showLongText(
                    resolve(submissionState.errorMessage)
                )
            }

            is SignUpKlaxitTransferStepSubmissionUiState.SignUpNecessary -> viewModel.navigateToStep(submissionState.nextStep)
            is SignUpKlaxitTransferStepSubmissionUiState.SignUpCompleted -> viewModel.navigateToFlow(submissionState.nextFlow)
        }
    }

    private fun onTransferStateChange(transferState: SignUpKlaxitTransferStepUiState) = with(getBinding()) {
        when (transferState) {
            is SignUpKlaxitTransferStepUiState.Progress -> {
                // The indicator stays indeterminate until a TransferInProgress state supplies a
                // numeric progress.
                progressIndicator.isIndeterminate = true
                loadableContent.hideGone()
            }

            is SignUpKlaxitTransferStepUiState.InvalidAuthToken -> viewModel.onInvalidAuthToken()
            is SignUpKlaxitTransferStepUiState.Error -> {
                alerterHandler.showLongText(
                    resolve(transferState.errorMessage)
                )
                // The content hidden by Progress is shown again so the screen is not left empty
                // after the error alert.
                loadableContent.showView()
            }

            is SignUpKlaxitTransferStepUiState.TransferInProgress -> {
                animation.playAnimation()
                text.text = resolve(transferState.titleRes)
                text.showView()
                progressIndicator.isIndeterminate = false
                progressIndicator.setProgressCompat(transferState.progress, true)
                loadableContent.hideGone()
                // Each TransferInProgress emission appends one more faded-in row to the footer.
                // Nothing here removes rows, so the footer lists every item reported so far.
                val newItemView = createMessageView(transferState).fadeInView()
                footer.addView(newItemView)
            }

            is SignUpKlaxitTransferStepUiState.TransferCompleted -> {
                root.applyBrandGradient()
                // Sets 500 ms change animations before the title, caption and content become
                // visible, so the completion layout resizes gradually.
                applyLayoutTransitionDuration(TRANSITION_DURATION_MS)
                text.text = resolve(transferState.titleRes)
                text.showView()
                progressIndicator.setIndicatorColor(requireContext().getThemeColor(StyleAttrIds.any_text))
                progressIndicator.isIndeterminate = false
                // The indicator is forced to full without animation, whatever progress the last
                // TransferInProgress state reported.
                progressIndicator.setProgressCompat(100, false)
                caption.text = resolve(transferState.informationRes)
                caption.showView()
                loadableContent.showView()
                // Runs after layout, when the scroll view knows whether its content overflows.
                divider.doOnPreDraw { updateTopDividerVisibility() }
                // The listener calls back into this completed state. The result of that call
                // arrives through stepSubmissionState.
                button.setOnClickListener { transferState.onStepSubmission() }
            }
        }
    }

    private fun applyLayoutTransitionDuration(animationDuration: Long) = with(getBinding()) {
        // LayoutTransition leaves the CHANGING type disabled by default. Enabling it on both
        // containers animates size changes of their children over the given duration.
        listOf(root, contentContainer).map { it.layoutTransition }.forEach { transition ->
            transition.enableTransitionType(LayoutTransition.CHANGING)
            transition.setDuration(LayoutTransition.CHANGING, animationDuration)
        }
    }

    private fun createMessageView(progress: SignUpKlaxitTransferStepUiState.TransferInProgress): View =
        with(IconTextBinding.inflate(layoutInflater, getBinding().root, false)) {
            text.setText(progress.transferredDataItem)
            root
        }

    private fun updateTopDividerVisibility() = with(getBinding()) {
        // canScrollVertically(1) is true when content extends below the visible area. The divider
        // shows only in that case, and GONE frees its space otherwise.
        scrollView.canScrollVertically(1).let {
            divider.visibility =
                if (it) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }
    }

    /**
     * Starts the view fully transparent, makes it visible, then fades it to opaque over 300 ms by
     * default. Returns the same view so the caller can chain the call.
     */
    private fun View.fadeInView(duration: Long = 300L): View = apply {
        alpha = 0f
        this.showView()
        animate().alpha(1f).setDuration(duration)
    }

    companion object {
        private const val TRANSITION_DURATION_MS = 500L
    }
}
