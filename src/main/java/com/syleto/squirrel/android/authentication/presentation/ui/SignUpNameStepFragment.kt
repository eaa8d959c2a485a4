/*
 * Runs the sign-up name step. Each edit of the first or last name field goes to a fragment-scoped
 * view model, and two of its flows are collected while the view is started. The step-state flow is
 * collected by a StepStateCollector built with this fragment. The submission flow goes straight to
 * onStepSubmissionStateChange, which shows an inline error or hands navigation to a view model
 * shared with the activity.
 */
package com.syleto.squirrel.android.authentication.presentation.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.MessageDisplay
import androidx.core.os.hideGone
import androidx.core.os.showView
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.authentication.navigation.SignUpNameStepViewModel
import app.authentication.navigation.SignUpNavigationViewModel
import app.signin.SignUpState
import app.signin.SubmissionState
import com.syleto.squirrel.R
import javax.inject.Inject
import kotlinx.coroutines.launch
import tracking.AuthTracker

/** The sign-up name step: first and last name. */
class SignUpNameStepFragment : HiltRecoveryFragmentBase() {

    @Inject lateinit var alerterHandler: MessageDisplay

    @Inject lateinit var tracker: AuthTracker

    /**
     * Internal, so other code in the module reaches the same fragment-scoped instance.
     */
    internal val viewModel: SignUpNameStepViewModel by viewModels()
    private val navigationViewModel: SignUpNavigationViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.auth_sign_up_name_step, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each field reports on its own, so the view model receives each name separately as an
        // Editable.
        view.requireViewById<EditText>(R.id.signUpFirstNameInput).doAfterTextChanged { viewModel.onFirstNameChange(it) }
        view.requireViewById<EditText>(R.id.signUpLastNameInput).doAfterTextChanged { viewModel.onLastNameChange(it) }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // this@SignUpNameStepFragment names the fragment, because a bare this here is the
                // coroutine scope.
                launch { viewModel.stepStateFlow().collect(StepStateCollector(this@SignUpNameStepFragment)) }
                launch { viewModel.submissionStateFlow().collect(::onStepSubmissionStateChange) }
            }
        }
    }

    /**
     * Public and built on requireView, so it must run only while the view exists. Each call
     * replaces the listener, so a tap uses the latest state; a non-Valid state makes the tap do
     * nothing.
     */
    fun onStepStateChange(state: SubmissionState) {
        val button = requireView().requireViewById<Button>(R.id.signUpStepSubmitButton)
        button.isEnabled = state is SubmissionState.Valid
        button.setOnClickListener { (state as? SubmissionState.Valid)?.onStepSubmission?.invoke() }
    }

    /**
     * Progress clears the previous error before a new attempt, and an invalid auth token is handed
     * to the navigation view model.
     */
    fun onStepSubmissionStateChange(state: SignUpState) {
        val errorText = requireView().requireViewById<TextView>(R.id.signUpStepErrorText)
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
