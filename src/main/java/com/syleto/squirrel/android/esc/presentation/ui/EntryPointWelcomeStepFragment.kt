/*
 * Renders a welcome screen from an activity-scoped view model and reacts to that model's
 * submission events. onViewCreated starts two collectors that run only while the view is at least
 * STARTED. One keeps only the Welcome state and rebinds every view from it. The other maps
 * Loading, Error, Success and InvalidAuthToken events to the loader, an error alert, the
 * navigation view model or the maintenance callback. The binding exists only between onCreateView
 * and onDestroyView, so view access must stay inside that window, and the scroll position toggles
 * a footer divider.
 */
package com.syleto.squirrel.android.esc.presentation.ui

import app.onboarding.analytics.OnboardingAnalytics
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import coil.load
import common.AlerterHandler
import androidx.core.os.applyWindowInsetsPadding
import androidx.core.os.observeScreenView
import androidx.core.os.openCustomTab
import androidx.core.os.setClickableSpansForSubstring
import common.setLightStatusBars
import app.ui.binding6.ImageTextBinding as BannerStackBinding
import app.ui.binding2.DetailScreenBinding
import app.resources.generated.StyleAttrIds
import javax.inject.Inject
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import app.onboarding.EntryPointSubmissionUiState
import app.onboarding.OnboardingUiState as EntryPointUiState
import app.network3.MaintenanceCallbacks
import address.step.EntryPointViewModel
import address.step.NavigationViewModel

/**
 * Welcome step of the entry point flow.
 *
 * Shows the welcome content, the list of requirements and the legal links, and submits
 * the step when the call-to-action button is clicked. Depending on the submission result,
 * it shows an error, starts the maintenance flow or navigates to the next step.
 */
class EntryPointWelcomeStepFragment : ProfileFragmentBase() {

    /**
     * Both view models are scoped to the host activity, so their state outlives this fragment's
     * view and is shared with anything else using the same activity.
     */
    private val submissionViewModel: NavigationViewModel by activityViewModels()
    private val welcomeViewModel: EntryPointViewModel by activityViewModels()

    @Inject lateinit var commonNavigator: MaintenanceCallbacks
    @Inject lateinit var alerterHandler: AlerterHandler
    @Inject lateinit var tracker: OnboardingAnalytics

    private var binding: DetailScreenBinding? = null
    /**
     * Throws if read while no view exists; the posted callback in updateButtonSeparator uses the
     * nullable binding for that reason.
     */
    private val viewBinding get() = binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DetailScreenBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        setLightStatusBars(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.root.applyWindowInsetsPadding()

        // Runs before the first frame so the divider is already correct when content fits without
        // scrolling and no scroll event ever arrives.
        viewBinding.footerDivider.doOnPreDraw { updateButtonSeparator() }
        viewBinding.scrollView.setOnScrollChangeListener { _, _, _, _, _ -> updateButtonSeparator() }

        viewLifecycleOwner.lifecycleScope.launch {
            // Both child collectors are cancelled when the lifecycle drops below STARTED and
            // relaunched when it returns, so no view is touched while stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    welcomeViewModel.entryPointState
                        .filterIsInstance<EntryPointUiState.Welcome>()
                        .collect { onWelcomeStateChange(it) }
                }
                launch {
                    welcomeViewModel.events.collect { onStepSubmissionStateChange(it) }
                }
            }
        }

        observeScreenView(tracker::trackWelcomePageView)
    }

    private fun onWelcomeStateChange(state: EntryPointUiState.Welcome) = with(viewBinding) {
        toolbar.apply {
            // The back arrow is shown only when the view model reports that a retry is possible.
            visibility = if (welcomeViewModel.canRetry()) VISIBLE else GONE
            setNavigationOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
        }
        amountText.text = state.headerTitleLabel
        statusText.text = state.title
        labelText.apply {
            visibility = if (state.description.isNullOrBlank()) GONE else VISIBLE
            text = state.description
        }

        // Clearing first stops rows from piling up when a Welcome state is emitted again; a null
        // requirements list leaves the container empty.
        detailsContainer.removeAllViews()
        state.requirements.orEmpty().forEach { requirement ->
            detailsContainer.addView(createRequirementView(requirement))
        }

        nameText.apply {
            text = state.generalConditionsLinkLabel
            // The substring is the whole label, so tapping anywhere on the text opens the general
            // conditions URL.
            setClickableSpansForSubstring(
                substring = state.generalConditionsLinkLabel,
                isTextUnderlined = true,
                textColorAttrId = StyleAttrIds.linkColor,
            ) {
                openCustomTab(state.generalConditionsLinkUrl)
            }
        }

        descriptionText.text = state.partnerLogoLabel
        imageView.apply {
            load(state.partnerLogoUrl)
        }

        dateText.text = state.privacyDetailsLabel
        dateText.apply {
            // Only the privacy link label inside the longer details text becomes clickable,
            // underlined and in the link color.
            setClickableSpansForSubstring(
                substring = state.privacyLinkLabel,
                isTextUnderlined = true,
                textColorAttrId = StyleAttrIds.linkColor,
            ) {
                openCustomTab(state.privacyLinkUrl)
            }
            // A transparent highlight hides the tint that would otherwise flash over the span when
            // it is tapped.
            highlightColor = Color.TRANSPARENT
        }

        actionButton.text = state.ctaLabel
        // Each rebind replaces the listener, so a click always passes the most recently shown
        // Welcome state to retry.
        actionButton.setOnClickListener {
            welcomeViewModel.retry(state)
        }
    }

    private fun onStepSubmissionStateChange(state: EntryPointSubmissionUiState) {
        when (state) {
            is EntryPointSubmissionUiState.Loading -> {
                viewBinding.contentLayout.showLoader()
            }

            is EntryPointSubmissionUiState.Error -> {
                viewBinding.contentLayout.hideLoader()
                alerterHandler.showError(state.errorMessage)
            }

            is EntryPointSubmissionUiState.Success -> {
                viewBinding.contentLayout.hideLoader()
                // Loading shows the loader and both Error and Success hide it before alerting or
                // navigating.
                submissionViewModel.navigateToNextStep(state.nextStep)
            }

            is EntryPointSubmissionUiState.InvalidAuthToken -> commonNavigator.onMaintenanceStart()
        }
    }

    private fun createRequirementView(requirement: EntryPointUiState.Welcome.Requirement): View {
        // Inflated with no parent; addView in onWelcomeStateChange attaches it to the details
        // container.
        val requirementViewBinding = BannerStackBinding.inflate(layoutInflater, null, false)
        requirementViewBinding.icon.setImageResource(requirement.iconResId)
        requirementViewBinding.titleText.text = requirement.title

        return requirementViewBinding.root
    }

    /**
     * Show a horizontal line on top of the call-to-action button while the content can still be scrolled down.
     * Hide it once the user is scrolled to the bottom.
     */
    private fun updateButtonSeparator() {
        // Skips the check while the fragment is not visible.
        if (isVisible.not()) return

        // Direction 1 checks downward; if the view cannot scroll further down, the bottom has been
        // reached and the divider is hidden.
        val isScrolledToBottom = viewBinding.scrollView.canScrollVertically(1).not()
        // The change is posted out of the pre-draw or scroll callback; the view may be gone by
        // then, hence the null-safe binding access.
        viewBinding.footerDivider.post {
            binding?.footerDivider?.visibility = if (isScrolledToBottom) GONE else VISIBLE
        }
    }
}
