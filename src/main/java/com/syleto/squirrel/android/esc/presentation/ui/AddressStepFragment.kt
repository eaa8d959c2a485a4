/*
 * A fragment that shows an address form. It sends each text field's edits to a form view model
 * scoped to this fragment, and renders three flows from that model while the view is at least
 * STARTED. The step state flow sets up the helper text and the submit action. The form state flow
 * enables or disables the submit button. The event flow drives the loader, the field errors, short
 * messages and the hand-off of the next step to an activity-scoped navigation model. The binding
 * exists only between onCreateView and onDestroyView, so every getBinding access must fall inside
 * that window.
 */
package com.syleto.squirrel.android.esc.presentation.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.view.doOnPreDraw
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.onboarding.AddressStepFormUiState
import app.onboarding.AddressStepEvent as AddressStepSubmissionUiState
import app.onboarding.HelperTextState as AddressStepUiState
import androidx.core.os.MessageDisplay
import androidx.core.os.applyWindowInsetsPadding
import common.setLightStatusBars
import androidx.core.os.showSystemBars
import app.ui.binding2.FormScreenBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import app.network3.MaintenanceCallbacks
import app.onboarding.analytics.OnboardingAnalytics
import address.step.AddressStepViewModel
import address.step.NavigationViewModel

class AddressStepFragment : ScoreFragmentBase() {

    @Inject
    internal lateinit var commonNavigator: MaintenanceCallbacks

    @Inject
    internal lateinit var alerterHandler: MessageDisplay

    private var binding: FormScreenBinding? = null

    /**
     * Throws if read outside the view's lifetime, because onDestroyView sets binding back to null.
     */
    private val getBinding: FormScreenBinding
        get() = binding!!

    /**
     * Scoped to the activity, so other fragments of the same activity share it, unlike
     * formViewModel, which is scoped to this fragment.
     */
    private val stepViewModel: NavigationViewModel by activityViewModels()

    @Inject
    internal lateinit var tracker: OnboardingAnalytics

    /**
     * Forwards the field's full current text after every edit, not the changed range, so the view
     * model always receives the whole value.
     */
    private fun bindTextField(
        editText: EditText,
        onFieldChange: (String) -> Unit
    ) {
        editText.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                    // Nothing to do.
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Nothing to do.
                }

                override fun afterTextChanged(s: Editable) {
                    // Runs on every change, including programmatic text changes, so each
                    // intermediate value reaches the view model.
                    onFieldChange.invoke(editText.text.toString())
                }
            }
        )
    }

    private val formViewModel: AddressStepViewModel by viewModels()

    private fun onStepFormStateChange(state: AddressStepFormUiState) {
        getBinding.submitButton.isEnabled = state.isSubmitButtonEnabled
    }

    private fun onStepStateChange(state: AddressStepUiState) {
        // Idle is the only step state that calls onMaintenanceStart. Error only shows a message
        // and leaves the button's listener as it was.
        when (state) {
            is AddressStepUiState.Idle -> commonNavigator.onMaintenanceStart()
            is AddressStepUiState.Error -> alerterHandler.showShortMessage(state.errorMessage)
            is AddressStepUiState.Success -> {
                val helperText = state.helperText
                getBinding.helperText.apply {
                    // Null or blank helper text hides the view so it takes no space; for example,
                    // "  " gives GONE.
                    visibility = if (helperText.isNullOrBlank()) View.GONE else View.VISIBLE
                    text = helperText
                }
                // This fragment attaches a submit action only on Success, so before the first
                // Success a click does not reach onStepSubmission.
                getBinding.submitButton.setOnClickListener {
                    formViewModel.onStepSubmission()
                }
            }
        }
    }

    private fun onStepSubmissionStateChange(state: AddressStepSubmissionUiState) {
        when (state) {
            is AddressStepSubmissionUiState.Done -> {
                // Done shows the loader and clears all field errors by passing null. The loader
                // stays until an Error, InvalidForm or NavigateToNextStep event hides it.
                getBinding.loadingLayout.showLoader()
                renderErrors(null)
                showSystemBars()
            }
            is AddressStepSubmissionUiState.Idle -> commonNavigator.onMaintenanceStart()
            is AddressStepSubmissionUiState.Error -> {
                getBinding.loadingLayout.hideLoader()
                alerterHandler.showShortMessage(state.errorMessage)
            }
            is AddressStepSubmissionUiState.InvalidForm -> {
                getBinding.loadingLayout.hideLoader()
                renderErrors(state)
                showSystemBars()
            }
            is AddressStepSubmissionUiState.NavigateToNextStep -> {
                getBinding.loadingLayout.hideLoader()
                // Only hands the next step to the activity-scoped model; this fragment performs no
                // navigation itself.
                stepViewModel.navigateToNextStep(state.nextStep)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container.
        binding = FormScreenBinding.inflate(inflater, container, false)
        return getBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy once the view is destroyed; any later getBinding call would
        // throw.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        setLightStatusBars(true)
        // Fires on every resume, so coming back to this screen counts as another page view.
        tracker.trackAddressPageView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getBinding.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        getBinding.root.applyWindowInsetsPadding()

        // Field names do not follow position: fourthInput is the street, firstInput the additional
        // street info, secondInput the city, thirdInput the country and fifthInput the zip code.
        // renderErrors uses the same mapping for the input layouts.
        getBinding.apply {
            bindTextField(fourthInput, formViewModel::setStreet)
            bindTextField(firstInput, formViewModel::setAdditionalStreetInfo)
            bindTextField(secondInput, formViewModel::setCity)
            bindTextField(fifthInput, formViewModel::setZipCode)
            bindTextField(thirdInput, formViewModel::setCountry)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels collection on stop and restarts it on start. filterNotNull
            // drops null values, and distinctUntilChanged skips a value equal to the previous one
            // within a single collection.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                formViewModel.stepState.filterNotNull().distinctUntilChanged().collect(::onStepStateChange)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                formViewModel.formState.filterNotNull().distinctUntilChanged().collect(::onStepFormStateChange)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Events are not deduplicated, so every emission is handled, including repeats of
                // the same event.
                formViewModel.events.collect(::onStepSubmissionStateChange)
            }
        }

        setupLayoutListeners()
    }

    private fun setupLayoutListeners() {
        // Setup initial visibility
        getBinding.separator.doOnPreDraw {
            updateSeparatorVisibility()
        }

        // Listen to layout transitions for dynamic content changes
        getBinding.formLayout.layoutTransition?.addTransitionListener(object : android.animation.LayoutTransition.TransitionListener {
            override fun startTransition(transition: android.animation.LayoutTransition?, container: ViewGroup?, view: View?, transitionType: Int) {
                // No action needed
            }

            override fun endTransition(transition: android.animation.LayoutTransition?, container: ViewGroup?, view: View?, transitionType: Int) {
                updateSeparatorVisibility()
            }
        })

        // Listen to scroll changes for manual scrolling
        getBinding.scrollView.setOnScrollChangeListener { _: NestedScrollView, _, _, _, _ ->
            updateSeparatorVisibility()
        }
    }

    /**
     * Passing null clears the general label and all five field errors. An InvalidForm sets each
     * layout's error to its own message, and a null message clears that layout's error.
     */
    private fun renderErrors(errorState: AddressStepSubmissionUiState.InvalidForm?) {
        getBinding.firstLabel.apply {
            val errorMessage = errorState?.errorMessage
            visibility = if (errorMessage.isNullOrBlank()) View.GONE else View.VISIBLE
            text = errorState?.errorMessage
        }
        getBinding.firstInputLayout.error = errorState?.additionalStreetInfoErrorMessage
        getBinding.secondInputLayout.error = errorState?.cityErrorMessage
        getBinding.thirdInputLayout.error = errorState?.countryErrorMessage
        getBinding.fourthInputLayout.error = errorState?.streetErrorMessage
        getBinding.fifthInputLayout.error = errorState?.zipCodeErrorMessage
    }

    private fun updateSeparatorVisibility() {
        // Skips the update when the fragment is not visible, for example when it is hidden or its
        // view is not attached to a window.
        if (!isVisible) return

        // Direction 1 means downward, so the result is true while content remains below the
        // viewport. Scrolled to the bottom, it gives false and the separator is hidden.
        val canScrollDown = getBinding.scrollView.canScrollVertically(1)
        getBinding.separator.visibility = if (canScrollDown) View.VISIBLE else View.GONE
    }
}
