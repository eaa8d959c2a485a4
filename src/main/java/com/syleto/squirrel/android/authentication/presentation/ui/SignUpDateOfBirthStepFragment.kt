/*
 * Shows the sign-up date-of-birth step and reports its outcome to a navigation view model shared
 * with the activity. Three flows of the step's own view model drive it. Initialization sets the
 * description, the picker's bounds and its starting date; validation enables the submit button;
 * submission shows an error or moves to the next step or flow. Date changes go back through the
 * callback carried by the Success state. An invalid auth token from either initialization or
 * submission is handed to the navigation view model.
 */
package com.syleto.squirrel.android.authentication.presentation.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.DatePicker
import android.widget.TextView
import androidx.core.os.MessageDisplay
import androidx.core.os.hideGone
import androidx.core.os.showView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.authentication.navigation.SignUpDateOfBirthStepViewModel
import app.authentication.navigation.SignUpNavigationViewModel
import app.signin.DateOfBirthState
import app.signin.SignUpState
import app.signin.StepValidation
import com.syleto.squirrel.R
import java.time.LocalDate
import javax.inject.Inject
import kotlinx.coroutines.launch
import tracking.AuthTracker

/** The sign-up date of birth step: a date between the bounds the step allows. */
class SignUpDateOfBirthStepFragment : HiltProfileFragmentBase() {

    @Inject lateinit var alerterHandler: MessageDisplay

    @Inject lateinit var tracker: AuthTracker

    /**
     * Scoped to this fragment and cleared with it, while the navigation view model is
     * activity-scoped and outlives each step.
     */
    private val viewModel: SignUpDateOfBirthStepViewModel by viewModels()
    private val navigationViewModel: SignUpNavigationViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.auth_sign_up_date_of_birth_step, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val button = view.requireViewById<Button>(R.id.signUpStepSubmitButton)
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.initializationState.collect { onInitializationStateChange(view, it) } }
                launch {
                    // Each emission sets the enabled state and a fresh click listener; for a
                    // non-Valid state the cast yields null and a tap does nothing.
                    viewModel.formValidationState.collect { state ->
                        button.isEnabled = state is StepValidation.Valid
                        button.setOnClickListener { (state as? StepValidation.Valid)?.onStepSubmission?.invoke() }
                    }
                }
                launch { viewModel.submissionState.collect { onStepSubmissionStateChange(view, it) } }
            }
        }
    }

    /**
     * Errors while loading go to the injected message display as long text, not to the inline
     * error line that submission uses.
     */
    private fun onInitializationStateChange(view: View, state: DateOfBirthState) {
        when (state) {
            is DateOfBirthState.Progress -> Unit
            is DateOfBirthState.InvalidAuthToken -> navigationViewModel.onInvalidAuthToken()
            is DateOfBirthState.Error -> alerterHandler.showLongText(state.errorMessage.resolve(requireContext()))
            is DateOfBirthState.Success -> {
                view.requireViewById<TextView>(R.id.signUpStepDescription).text = state.description
                val picker = view.requireViewById<DatePicker>(R.id.signUpDateOfBirthPicker)
                // Both bounds are in milliseconds, as DatePicker.minDate and maxDate take them,
                // and they are set before the starting date.
                picker.minDate = state.minDateOfBirthInMs
                picker.maxDate = state.maxDateOfBirthInMs
                // Example: 15 March 2000 has monthValue 3 and reaches the picker as month 2. The
                // listener adds 1 back, so LocalDate.of gets 3 again.
                val date = state.selectedDateOfBirth
                // The picker counts months from 0.
                picker.init(date.year, date.monthValue - 1, date.dayOfMonth) { _, year, month, day ->
                    state.onDateOfBirthChange(LocalDate.of(year, month + 1, day))
                }
            }
        }
    }

    /**
     * Progress hides any earlier error. SignUpNecessary moves to another sign-up step, while
     * SignUpCompleted leaves for another flow.
     */
    private fun onStepSubmissionStateChange(view: View, state: SignUpState) {
        val errorText = view.requireViewById<TextView>(R.id.signUpStepErrorText)
        when (state) {
            is SignUpState.Progress -> errorText.hideGone()
            is SignUpState.InvalidAuthToken -> navigationViewModel.onInvalidAuthToken()
            is SignUpState.Error -> {
                errorText.text = state.errorMessage.resolve(requireContext())
                errorText.showView()
            }
            is SignUpState.SignUpNecessary -> navigationViewModel.navigateToStep(state.nextStep)
            is SignUpState.SignUpCompleted -> navigationViewModel.navigateToFlow(state.nextFlow)
        }
    }
}
