/*
 * Runs one driving licence capture step: it renders state from an activity-scoped step view model,
 * starts the Ixsafen capture activity when that model emits a start action, and hands the SDK
 * outcome back to the model. Four flows are collected only while the view is at least STARTED:
 * step state drives the continue button and errors, capture start launches the SDK, privacy policy
 * events open a link, and finalize results drive the loader and the return to the entry point. The
 * view binding lives only between onCreateView and onDestroyView. A separator above the button is
 * shown or hidden as scrolling and layout changes alter whether content is left below.
 */
package com.syleto.squirrel.android.esc.presentation.ui

import app.onboarding.PrivacyPolicyEvent as PrivacyPolicyAccessStateUiState
import app.onboarding.CaptureAction as DrivingLicenceCaptureStartUiState
import app.onboarding.CaptureState as DrivingLicenceCaptureStepUiState
import app.onboarding.FinalizeEvent as DrivingLicenceCaptureUiState
import app.onboarding.analytics.OnboardingAnalytics
import address.step.DrivingLicenceCaptureStepViewModel
import address.step.NavigationViewModel
import app.quickstart.common.ExtraResourceIds
import androidx.core.os.setClickableSpansForSubstring
import common.AlerterHandler
import androidx.core.os.openCustomTab
import androidx.core.os.applyWindowInsetsPadding
import common.setLightStatusBars
import app.network3.MaintenanceCallbacks
import app.resources.generated.StyleAttrIds
import databinding.DrivingLicenceCaptureStepBinding
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.doOnPreDraw
import androidx.core.view.isGone
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.syleto.squirrel.android.esc.presentation.ui.LanguageFragmentBase
import com.ixsafen.android.sdk.capture.ExitCode
import com.ixsafen.android.sdk.capture.Ixsafen
import com.ixsafen.android.sdk.capture.IxsafenConfig
import com.ixsafen.android.sdk.capture.IxsafenTheme
import com.ixsafen.android.sdk.capture.errors.IxsafenException
import com.ixsafen.android.sdk.capture.model.NFCOptions
import com.ixsafen.android.sdk.capture.ui.options.FlowStep
import com.ixsafen.android.sdk.capture.upload.Captures
import android.animation.LayoutTransition
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

class DrivingLicenceCaptureStepFragment : LanguageFragmentBase() {

    @Inject
    lateinit var tracker: OnboardingAnalytics

    @Inject
    lateinit var ixsafenClient: Ixsafen

    @Inject
    lateinit var alerterHandler: AlerterHandler

    @Inject
    lateinit var commonNavigator: MaintenanceCallbacks

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment does not hold views after
     * they are destroyed.
     */
    private var binding: DrivingLicenceCaptureStepBinding? = null
    private val navigationViewModel: NavigationViewModel by activityViewModels()
    /**
     * Both view models are scoped to the host activity, so their state outlives this fragment's
     * view and is found again when the view is recreated.
     */
    private val stepViewModel: DrivingLicenceCaptureStepViewModel by activityViewModels()
    /**
     * Valid only while a view exists; any call before onCreateView or after onDestroyView fails on
     * the !!.
     */
    private val getBinding get() = binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = DrivingLicenceCaptureStepBinding.inflate(
        inflater,
        container,
        false,
    ).also { binding = it }.root

    override fun onResume() {
        super.onResume()
        setLightStatusBars(isLight = true)
        // This also runs when returning from the Ixsafen activity, so one visit can log several
        // page views.
        tracker.trackDrivingLicenseOnboardingPageView()
    }

    /**
     * When capture is finished, we need to pass in an ActivityResult implementation that handles both
     * success and error case using an [Ixsafen.IxsafenResultListener]
     */
    private val captureLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ::onIxsafenActivityResult,
    )

    /**
     * Each Ixsafen outcome goes to the step view model: completion with captures, SDK error, or
     * user exit with its code.
     */
    private fun onIxsafenActivityResult(result: ActivityResult) {
        // The SDK reads the result code and intent itself and calls exactly one of the listener
        // methods below.
        ixsafenClient.handleActivityResult(
            result.resultCode,
            result.data,
            object : Ixsafen.IxsafenResultListener {
                override fun userCompleted(captures: Captures) {
                    stepViewModel.onCaptureCompleted(captures)
                }

                override fun onError(exception: IxsafenException) {
                    stepViewModel.onDocumentCaptureError(exception)
                }

                override fun userExited(exitCode: ExitCode) {
                    stepViewModel.onCaptureExited(exitCode)
                }
            },
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar's up arrow behaves like the system back button.
        getBinding.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        getBinding.root.applyWindowInsetsPadding()

        // Each collector is tied to the view lifecycle, so it stops below STARTED and restarts
        // when the view is shown again; no update reaches views that are gone.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A state flow already drops equal consecutive values; each new collection after
                // the view returns to STARTED handles the current value again.
                stepViewModel.stepState.collect { onStepStateChange(it) }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // distinctUntilChanged skips a repeat of the same start action within one
                // collection, so equal emissions do not launch the SDK twice; after a restart the
                // first value is handled again.
                stepViewModel.captureStart.distinctUntilChanged().collect { onCaptureStartStateChange(it) }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                stepViewModel.privacyPolicy.collect { onPrivacyPolicyAccessStateChange(it) }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                stepViewModel.finalizeResults.collect { onCaptureStateChange(it) }
            }
        }

        // Both setups touch the binding, so they must run after onCreateView has set it.
        setupListeners()
        setupPrivacyPolicyText()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun startIxsafenFlow(
        context: Context,
        sdkToken: String,
        steps: List<FlowStep>,
    ) {
        val config = IxsafenConfig
            .builder(context)
            .withSDKToken(sdkToken)
            .withCustomFlow(*steps.toTypedArray())
            .withNFC(NFCOptions.Disabled)
            .withTheme(IxsafenTheme.LIGHT)
            .build()

        // The result comes back through captureLauncher to onIxsafenActivityResult.
        val intent = ixsafenClient.createIntent(config)
        // Launching works here because the launcher was registered as a property initializer,
        // before the fragment reached CREATED.
        captureLauncher.launch(intent)
    }

    private fun onStepStateChange(result: DrivingLicenceCaptureStepUiState) {
        when (result) {
            is DrivingLicenceCaptureStepUiState.Error -> alerterHandler.showError(result.errorMessage)
            is DrivingLicenceCaptureStepUiState.InvalidAuthToken -> commonNavigator.onMaintenanceStart()
            is DrivingLicenceCaptureStepUiState.Loading -> getBinding.continueButton.isEnabled = result.isCaptureButtonEnabled
            is DrivingLicenceCaptureStepUiState.Initialized -> {
                getBinding.continueButton.isEnabled = result.isCaptureButtonEnabled
                // Each Initialized emission replaces the previous listener, so only the latest
                // state's click handler is active.
                getBinding.continueButton.setOnClickListener {
                    stepViewModel.onClose()
                    // The dialog goes in the child fragment manager, tagged with its class name,
                    // so it is bound to this fragment's lifecycle.
                    DrivingLicenceDocumentFormatSelectionDialogFragment().show(
                        childFragmentManager,
                        DrivingLicenceDocumentFormatSelectionDialogFragment::class.java.name,
                    )
                }
            }
        }
    }

    /**
     * An Error shows an alert; StartCapture builds the SDK config from the token and step list it
     * carries and launches the capture activity.
     */
    private fun onCaptureStartStateChange(result: DrivingLicenceCaptureStartUiState) {
        when (result) {
            is DrivingLicenceCaptureStartUiState.Error -> alerterHandler.showError(result.errorMessage)
            is DrivingLicenceCaptureStartUiState.StartCapture -> startIxsafenFlow(
                context = getBinding.root.context,
                sdkToken = result.sdkToken,
                steps = result.captureFlowSteps,
            )
        }
    }

    /**
     * Loading shows the loader; each later outcome hides it, except Cancelled, which leaves the
     * step through onMaintenanceStart. A resource error shows a normal alert, a text error a
     * persistent one, and Success sends navigation back to the entry point.
     */
    private fun onCaptureStateChange(result: DrivingLicenceCaptureUiState) {
        when (result) {
            is DrivingLicenceCaptureUiState.Loading -> getBinding.loader.show()
            is DrivingLicenceCaptureUiState.Cancelled -> commonNavigator.onMaintenanceStart()

            is DrivingLicenceCaptureUiState.ErrorResource -> {
                getBinding.loader.hide()
                alerterHandler.showError(result.resId)
            }

            is DrivingLicenceCaptureUiState.ErrorMessage -> {
                getBinding.loader.hide()
                alerterHandler.showPersistentError(result.errorMessage)
            }

            is DrivingLicenceCaptureUiState.Success -> {
                getBinding.loader.hide()
                navigationViewModel.navigateBackToEntryPoint()
            }
        }
    }

    /**
     * Loading is ignored, a failure shows an alert from a string resource, and a URL opens in a
     * custom tab.
     */
    private fun onPrivacyPolicyAccessStateChange(result: PrivacyPolicyAccessStateUiState) {
        when (result) {
            is PrivacyPolicyAccessStateUiState.Loading -> Unit
            is PrivacyPolicyAccessStateUiState.Error -> alerterHandler.showError(result.resId)
            is PrivacyPolicyAccessStateUiState.Url -> openCustomTab(url = result.url)
        }
    }

    private fun setupListeners() {
        // Runs once before the first draw, when the scroll view has its size, so the first check
        // of scrollability gives a real answer.
        getBinding.drivingLicenceCaptureButtonSeparator.doOnPreDraw {
            updateSeparatorVisibility()
        }
        // When the container has no LayoutTransition, the ?. skips this listener; otherwise the
        // check runs again after each animated layout change, since content height may have
        // changed.
        getBinding.container.layoutTransition?.addTransitionListener(
            object : LayoutTransition.TransitionListener {
                override fun startTransition(
                    transition: LayoutTransition?,
                    container: ViewGroup?,
                    view: View?,
                    transitionType: Int,
                ) = Unit

                override fun endTransition(
                    transition: LayoutTransition?,
                    container: ViewGroup?,
                    view: View?,
                    transitionType: Int,
                ) {
                    updateSeparatorVisibility()
                }
            },
        )
        // Every scroll step checks again, so the separator goes away as soon as the bottom is
        // reached.
        getBinding.scrollView.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
                updateSeparatorVisibility()
            },
        )
    }

    private fun setupPrivacyPolicyText() {
        with(getBinding.privacyPolicyText) {
            // The link label is placed in the disclaimer and also used as the substring to make
            // clickable, so the two always match.
            val placeholder = getString(ExtraResourceIds.privacyPolicyLinkLabel)
            text = getString(ExtraResourceIds.privacyPolicyDisclaimer, placeholder)
            // Clicking the link only tells the view model; the URL comes back later as a privacy
            // policy event and is opened there.
            setClickableSpansForSubstring(
                substring = placeholder,
                isTextUnderlined = false,
                textColorAttrId = StyleAttrIds.linkColor,
                onLinkClick = { stepViewModel.onPrivacyPolicyLinkClick() },
            )
        }
    }

    // The separator is only shown while the content can still be scrolled down.
    private fun updateSeparatorVisibility() {
        // Callbacks can arrive while the fragment is hidden or detached; the check stops them from
        // touching views then.
        if (!isVisible) return
        with(getBinding) {
            // Direction 1 asks about scrolling down. For example, with 1200 px of content in an
            // 800 px viewport, scrollY 0 gives true and the separator shows; scrollY 400 is the
            // bottom, gives false and hides it.
            val scrollViewSupportsVerticalScroll = scrollView.canScrollVertically(1)
            drivingLicenceCaptureButtonSeparator.isGone = !scrollViewSupportsVerticalScroll
        }
    }
}
