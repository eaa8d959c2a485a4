/*
 * Runs a name-entry step: each edit in the two text fields is pushed into nameViewModel, and three
 * of its flows drive the screen while the view is at least STARTED. stepState shows helper text,
 * shows an error or calls onMaintenanceStart. formState toggles whether submit is enabled. events
 * toggle the loader, set banner and field errors, or pass the next step to the activity-scoped
 * formViewModel. The binding exists only between onCreateView and onDestroyView.
 */
package com.syleto.squirrel.android.esc.presentation.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.core.os.MessageDisplay
import androidx.core.os.applyWindowInsetsPadding
import common.setLightStatusBars
import androidx.core.os.showSystemBars
import app.ui.binding2.NameStepBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import app.onboarding.NameStepFormUiState
import app.onboarding.NameStepEvent as NameStepSubmissionUiState
import app.onboarding.ValidationResult as NameStepUiState
import app.network3.MaintenanceCallbacks
import app.onboarding.analytics.OnboardingAnalytics
import address.step.NameStepViewModel
import address.step.NavigationViewModel

class NameStepFragment : CheckoutFragmentBase() {

    /**
     * activityViewModels hands every fragment of the host activity the same instance, so
     * navigation requests reach activity-level state, while nameViewModel below belongs to this
     * fragment alone.
     */
    private val formViewModel: NavigationViewModel by activityViewModels()

    @Inject
    lateinit var alerterHandler: MessageDisplay

    @Inject
    lateinit var commonNavigator: MaintenanceCallbacks

    @Inject
    lateinit var tracker: OnboardingAnalytics

    private val nameViewModel: NameStepViewModel by viewModels()

    private var _binding: NameStepBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView; the collectors only run while the
     * view lifecycle is STARTED, which keeps their reads inside that window.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = NameStepBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding the destroyed view tree while the
        // fragment itself stays alive, for example on the back stack.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        setLightStatusBars(true)
        // onResume runs on every return to the foreground, so the page view is tracked each time,
        // not once per fragment.
        tracker.trackNamePageView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener(::onBackClicked)
        binding.root.applyWindowInsetsPadding()

        bindTextField(binding.nameStepFirstNameField, nameViewModel::setFirstName)
        bindTextField(binding.nameStepLastNameField, nameViewModel::setLastName)

        // repeatOnLifecycle cancels collection when the view drops below STARTED and restarts it
        // on return; each flow gets its own coroutine so one collector never waits on another.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // filterNotNull skips null emissions, so the handler only ever sees a concrete
                // state.
                nameViewModel.stepState.filterNotNull().collect(::onStepStateChange)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                nameViewModel.formState.filterNotNull().collect(::onStepFormStateChange)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Unlike the two flows above, events is collected without filterNotNull.
                nameViewModel.events.collect(::onStepSubmissionStateChange)
            }
        }
    }

    private fun bindTextField(editText: EditText, onFieldChange: (String) -> Unit) {
        editText.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    // Reads the field itself rather than s, so each edit sends the full current
                    // string: typing "Al" calls setFirstName("A") and then setFirstName("Al").
                    onFieldChange(editText.text.toString())
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            }
        )
    }

    private fun onStepFormStateChange(formState: NameStepFormUiState) {
        // Only the enabled flag is set here; the click listener comes from onStepStateChange, so
        // the button may be enabled while taps still do nothing.
        binding.submitButton.isEnabled = formState.isSubmitButtonEnabled
    }

    private fun onStepStateChange(stepState: NameStepUiState) {
        when (stepState) {
            is NameStepUiState.ValidationEmpty -> commonNavigator.onMaintenanceStart()
            is NameStepUiState.Error -> alerterHandler.showError(stepState.errorMessage)
            is NameStepUiState.Success -> {
                with(binding.nameStepHelper) {
                    // A null or blank helper hides the view: "  " gives isVisible false, even
                    // though the text is still assigned.
                    isVisible = stepState.helperText?.isNotBlank() ?: false
                    text = stepState.helperText
                }

                // The submit listener is attached only once a Success state arrives, so
                // taps before that do nothing. Each later success replaces the previous listener
                // rather than adding another.
                binding.submitButton.setOnClickListener(::onSubmitClicked)
            }
        }
    }

    private fun onStepSubmissionStateChange(submissionState: NameStepSubmissionUiState) {
        when (submissionState) {
            is NameStepSubmissionUiState.NavigateToNextStep -> {
                binding.stepStateView.hideLoader()
                // The loader is hidden before navigating so it does not stay up if this fragment
                // is shown again.
                formViewModel.navigateToNextStep(submissionState.nextStep)
            }
            is NameStepSubmissionUiState.ResetEvent -> commonNavigator.onMaintenanceStart()
            is NameStepSubmissionUiState.Error -> {
                binding.stepStateView.hideLoader()
                alerterHandler.showError(submissionState.errorMessage)
            }
            is NameStepSubmissionUiState.InvalidForm -> {
                binding.stepStateView.hideLoader()

                with(binding.nameStepErrorMessage) {
                    // A blank message hides the banner; its text is still set, so the view always
                    // matches the latest state.
                    isVisible = submissionState.errorMessage.isNotBlank()
                    text = submissionState.errorMessage
                }

                // A null message here clears any previous error on that field.
                binding.firstNameEditText2.error = submissionState.firstNameErrorMessage
                binding.lastNameEditText2.error = submissionState.lastNameErrorMessage
                showSystemBars()
            }
            is NameStepSubmissionUiState.DismissEvent -> {
                // Dismiss comes first on each submission: it shows the loader and clears
                // the banner and both field errors.
                binding.stepStateView.showLoader()

                with(binding.nameStepErrorMessage) {
                    isGone = true
                    text = null
                }

                binding.firstNameEditText2.error = null
                binding.lastNameEditText2.error = null
                showSystemBars()
            }
        }
    }

    /**
     * The unused view parameter lets this match the click listener type as a method reference.
     */
    private fun onBackClicked(view: View?) {
        activity?.onBackPressed()
    }

    /**
     * Submission only starts the view model's work; its results come back through the events flow
     * handled above.
     */
    private fun onSubmitClicked(view: View?) {
        nameViewModel.submitStep()
    }
}
