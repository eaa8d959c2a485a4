package com.syleto.squirrel.android.authentication.presentation.ui

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding9.CodeVerificationBinding
import androidx.core.os.MessageDisplay
import androidx.core.os.applyWindowInsetsPadding
import androidx.core.os.hideGone
import androidx.core.os.observeScreenView
import androidx.core.os.popFragmentBackStack
import androidx.core.os.showSystemBars
import androidx.core.os.showView
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import app.signin.SignInOperationUiState
import app.signin.SignInResult
import app.signin.SmsVerificationState
import app.signin.VerificationCodeRequestUiState
import app.auth.flow.SignInContract
import app.auth.flow.SignInNavigator
import tracking.AuthTracker
import app.authentication.navigation.PhoneNumberViewModel2 as PhoneNumberViewModel
import app.authentication.navigation.SignInAuthenticationViewModel
import app.authentication.navigation.SignUpNavigationViewModel
import app.authentication.navigation.VerificationCodeViewModel

@AndroidEntryPoint
class PhoneNumberVerificationCodeFragment : AuthenticationDialogFragmentBase() {

    /**
     * The activity-scoped view models are shared with the other steps of the flow, so their state
     * outlives this fragment; codeViewModel lives only as long as this fragment.
     */
    private val phoneNumberViewModel: PhoneNumberViewModel by activityViewModels()
    private val codeViewModel: VerificationCodeViewModel by viewModels()
    private val navigationViewModel: SignUpNavigationViewModel by activityViewModels()
    private val signInViewModel: SignInAuthenticationViewModel by activityViewModels()

    /**
     * Holds the binding only while the view exists, and is nulled in onDestroyView; viewBinding
     * throws if read before onCreateView or after onDestroyView.
     */
    private var binding: CodeVerificationBinding? = null
    private val viewBinding: CodeVerificationBinding
        get() = binding!!

    @Inject
    lateinit var tracker: AuthTracker

    @Inject
    lateinit var alerterHandler: MessageDisplay

    @Inject
    lateinit var signInNextFlowNavigator: SignInNavigator

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = CodeVerificationBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeScreenView(tracker::trackPhoneNumberVerificationCodeStepViewEvent)
        with(viewBinding) {
            root.applyWindowInsetsPadding()
            toolbar.setNavigationOnClickListener(::onBackClicked)
            codeInput.addOnCompleteListener(codeViewModel::onCodeEntered)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // At CREATED the block runs once for each new view, so a recreated view starts with an
            // empty code field.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewBinding.codeInput.clearCode()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Every collector below is cancelled when the view stops and relaunched on the next
            // start, so each flow is collected again after returning to the screen.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    phoneNumberViewModel.configurationFlow()
                        .distinctUntilChanged()
                        .collect(codeViewModel::onVerificationCodeConfigurationReady)
                }
                launch {
                    // Without distinctUntilChanged, a repeated request state is applied to the
                    // views again.
                    phoneNumberViewModel.requestStates()
                        .collect(::onVerificationCodeRequestStateChange)
                }
                launch {
                    codeViewModel.state
                        .distinctUntilChanged()
                        .collect(::onStateChange)
                }
                launch {
                    codeViewModel.submissionStates()
                        .collect(::onCodeSubmissionStateChange)
                }
                launch {
                    signInViewModel.eventFlow
                        .collect(::onSignInOperationStateChange)
                }
            }
        }
    }

    private fun onStateChange(
        state: SmsVerificationState,
    ) {
        with(viewBinding) {
            // The when is an expression with no else branch, so every state type must be handled
            // here; adding a state means adding a branch.
            return when (state) {
                is SmsVerificationState.Error -> {
                    alerterHandler.showShortMessage(state.errorMessageResId)
                }
                is SmsVerificationState.Success -> {
                    footerText.text = state.titleRes.resolve(requireContext())
                    codeInput.apply {
                        setCodeLength(state.codeLength)
                        requestFocus()
                    }
                    // The submit listener is attached only when a Success state arrives.
                    submitButton.setOnClickListener(::onSubmitClicked)
                    subtitleText.text = state.smsInformationLabel.resolve(requireContext())
                    subtitleText.showView()
                    titleText.hideGone()
                }
            }
        }
    }

    private fun onCodeSubmissionStateChange(state: SignInResult) {
        with(viewBinding) {
            return when (state) {
                is SignInResult.Progress -> {
                    // While the code is being checked, the input is disabled, the texts are hidden
                    // and the loading indicator is shown.
                    resetCodeInput()
                }

                is SignInResult.InvalidAuthToken -> {
                    navigationViewModel.onInvalidAuthToken()
                }

                is SignInResult.SignInSuccess -> {
                    // Externally started sign-ins report the token through a separate entry point
                    // on the shared sign-in view model.
                    if (state.isComingFromExternalConnect) {
                        signInViewModel.onGalratraPhoneNumberAuthResult(state.phoneNumberToken)
                    } else {
                        signInViewModel.onPhoneNumberAuthResult(state.phoneNumberToken)
                    }
                }

                is SignInResult.Error -> {
                    // After a failed check, the code field is emptied and loses focus, and the
                    // loading from Progress is hidden so the error text can be read.
                    codeInput.apply {
                        clearCode()
                        setInputFocus(false)
                    }
                    titleText.showView()
                    titleText.text = state.errorMessageRes.resolve(requireContext())
                    contentLayout.hideLoading()
                }

                is SignInResult.SignUpNecessary -> {
                    navigationViewModel.navigateToStep(step = state.nextStep)
                }

                is SignInResult.SignUpCompleted -> {
                    navigationViewModel.navigateToFlow(nextFlow = state.nextFlow)
                }
            }
        }
    }

    private fun onSignInOperationStateChange(state: SignInOperationUiState) {
        when (state) {
            is SignInOperationUiState.MethodsShown -> {
                resetCodeInput()
            }

            is SignInOperationUiState.MethodsHidden -> {
                with(viewBinding) {
                    codeInput.setInputFocus(false)
                    contentLayout.hideLoading()
                }
            }

            is SignInOperationUiState.ErrorShown -> {
                // When the fragment is no longer attached, activity is null and the error is
                // dropped.
                activity?.run {
                    val message = getString(state.messageRes)
                    // The result must be set before finish() so the caller receives the
                    // cancellation and its message.
                    setResult(Activity.RESULT_CANCELED, SignInContract.createErrorResultIntent(errorMessage = message))
                    finish()
                }
            }

            is SignInOperationUiState.ActivityLaunch,
            is SignInOperationUiState.ProviderLaunch,
            is SignInOperationUiState.ExternalLaunch,
            -> Unit

            is SignInOperationUiState.NextFlowLaunch -> Unit

            is SignInOperationUiState.NavigateNext -> {
                signInNextFlowNavigator.handleNavigation(state = state)
            }
        }
    }

    private fun onSubmitClicked(view: View) {
        phoneNumberViewModel.submit()
    }

    private fun onBackClicked(view: View) {
        popFragmentBackStack()
    }

    private fun onVerificationCodeRequestStateChange(state: VerificationCodeRequestUiState) {
        with(viewBinding) {
            return when (state) {
                is VerificationCodeRequestUiState.CodeCleared -> {
                    // The code is cleared first, and then the same loading state as a submission
                    // in progress is shown.
                    codeInput.clearCode()
                    resetCodeInput()
                }

                is VerificationCodeRequestUiState.Failure -> {
                    codeInput.setInputFocus(false)
                    titleText.text = state.message
                    titleText.showView()
                    contentLayout.hideLoading()
                }

                is VerificationCodeRequestUiState.Loading -> {
                    codeInput.setInputFocus(true)
                    titleText.text = state.message
                    titleText.showView()
                    contentLayout.hideLoading()
                }

                is VerificationCodeRequestUiState.Success -> {
                    subtitleText.showView()
                    codeInput.setInputFocus(true)
                    contentLayout.hideLoading()
                }

                is VerificationCodeRequestUiState.InvalidAuthToken -> {
                    navigationViewModel.onInvalidAuthToken()
                }
            }
        }
    }

    /**
     * This is shared by submission progress, shown sign-in methods and cleared codes. It shows the
     * system bars, disables input, hides both texts and shows the loading indicator.
     */
    private fun resetCodeInput() = with(viewBinding) {
        showSystemBars()
        codeInput.disableInput()
        subtitleText.hideGone()
        titleText.hideGone()
        contentLayout.showLoading()
    }
}
