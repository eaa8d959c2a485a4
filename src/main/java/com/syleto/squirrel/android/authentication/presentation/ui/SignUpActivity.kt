/*
 * Runs the sign-up screens in a single fragment container, driven by navigation events from two
 * view models. onCreate sets the layout and starts four collectors. Step events from
 * SignUpNavigationViewModel either show a step fragment or hand control to
 * PhoneNumberNavigationViewModel. That model's steps flow then supplies the phone-number and
 * verification-code fragments. Flow events leave for the home or schedule-edition screen, and an
 * invalid-auth-token event simply finishes the activity.
 */
package com.syleto.squirrel.android.authentication.presentation.ui

import android.os.Bundle
import androidx.activity.result.launch
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.signin.SignUpStep2 as PhoneNumberNavigationUiState
import app.signin.FlowDestination as SignUpNextFlowUiModel
import app.signin.SignUpStep as SignUpNextStepUiModel
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding9.FragmentHostBinding
import navigation2.HomeContract
import javax.inject.Inject
import kotlinx.coroutines.launch
import logging.Logger
import app.quickstart.common.ExtraResourceIds
import trip.navigation.SignUpScheduleEditionContract
import androidx.core.os.FragmentAnimations
import androidx.core.os.MessageDisplay
import androidx.core.os.copyExtrasToArguments
import androidx.core.os.showSystemBars
import app.authentication.navigation.PhoneNumberNavigationViewModel
import app.authentication.navigation.SignUpNavigationViewModel

@AndroidEntryPoint
class SignUpActivity : HiltSignUpActivityBase() {

    @Inject
    lateinit var alerterHandler: MessageDisplay

    private val signUpViewModel by viewModels<SignUpNavigationViewModel>()
    private val flowViewModel by viewModels<PhoneNumberNavigationViewModel>()

    /**
     * Lazy, so layoutInflater is first used in onCreate rather than during construction;
     * setContentView and showFragment share this one inflated instance.
     */
    private val binding by lazy { inflateBinding() }
    /**
     * Both launchers are registered as fields because registration must happen before the activity
     * reaches STARTED. Their result callbacks do nothing, since this activity finishes right after
     * launching.
     */
    private val scheduleLauncher = registerForActivityResult(SignUpScheduleEditionContract()) { onScheduleResult(it) }
    private val homeLauncher = registerForActivityResult(HomeContract(), ::onHomeResult)

    private fun inflateBinding() = FragmentHostBinding.inflate(layoutInflater)

    private fun onHomeResult(unit: Unit) {
        // Do nothing.
    }

    private fun onScheduleResult(unit: Unit) {
        // Do nothing.
    }

    /**
     * The phone-verification step shows no fragment here. It only calls goNext, and the screens
     * for that sub-flow arrive through the getSteps collector in onCreate. Unsupported steps show
     * a short message and keep the current fragment.
     */
    private fun onNextStepNavigationStateChange(nextStepState: SignUpNextStepUiModel) = when (nextStepState) {
        is SignUpNextStepUiModel.PhoneNumberVerificationStep -> flowViewModel.goNext()
        is SignUpNextStepUiModel.NameStep -> showFragment(SignUpNameStepFragment())
        is SignUpNextStepUiModel.DateOfBirthStep -> showFragment(SignUpDateOfBirthStepFragment())
        is SignUpNextStepUiModel.EmailStep -> showFragment(SignUpEmailStepFragment())
        is SignUpNextStepUiModel.ProfilePictureStep -> showFragment(SignUpProfilePictureStepFragment())
        is SignUpNextStepUiModel.CompanyStep -> showFragment(SignUpCompanyFragment())
        is SignUpNextStepUiModel.AccountTransferStep -> showFragment(SignUpGalratraTransferStepFragment())
        is SignUpNextStepUiModel.UnsupportedStep -> alerterHandler.showShortMessage(ExtraResourceIds.unsupportedMessage)
    }

    /**
     * The when yields a new fragment; apply copies the activity's intent extras into its arguments
     * before it is shown.
     */
    private fun onPhoneNumberStepNavigationStateChange(nextStepState: PhoneNumberNavigationUiState) = when (nextStepState) {
        is PhoneNumberNavigationUiState.PhoneNumberStep -> PhoneNumberFragment()
        is PhoneNumberNavigationUiState.VerificationCodeStep -> PhoneNumberVerificationCodeFragment()
    }.apply {
        intent.copyExtrasToArguments(this)
    }.let { showFragment(it) }

    private fun onNextFlowNavigationStateChange(nextFlowState: SignUpNextFlowUiModel) {
        when (nextFlowState) {
            SignUpNextFlowUiModel.Home -> {
                Logger.log("\uD83D\uDD13 Closing the sign up activity & navigating to the home activity")
                showSystemBars()
                homeLauncher.launch(HomeContract.Input())
                // finishAffinity after launching removes this activity and those beneath it with
                // the same affinity, so Back from the next screen does not reopen sign-up. The
                // bars hidden by edge-to-edge are restored first.
                finishAffinity()
            }
            SignUpNextFlowUiModel.ScheduleEdition -> {
                Logger.log("\uD83D\uDD13 Closing the sign up activity & navigating to the trip/schedule edition activity")
                showSystemBars()
                scheduleLauncher.launch()
                finishAffinity()
            }
            // An unsupported destination only shows a message, and the user stays on the current
            // step.
            SignUpNextFlowUiModel.Unsupported -> alerterHandler.showShortMessage(ExtraResourceIds.unsupportedMessage)
        }
    }

    /** A step may arrive while the activity is stopped, after its state was saved: it is shown all the same. */
    private fun showFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(
                FragmentAnimations.enterAnimation,
                FragmentAnimations.exitAnimation,
                FragmentAnimations.popEnterAnimation,
                FragmentAnimations.popExitAnimation
            )
            replace(binding.fragmentContainer.id, fragment)
            // The first fragment is not put on the back stack
            if (supportFragmentManager.fragments.isNotEmpty()) addToBackStack(fragment.javaClass.name)
        }.commitAllowingStateLoss()
    }

    private fun finishActivity() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        lifecycleScope.launch {
            // With CREATED, collection keeps running while the activity is stopped and is
            // cancelled only on destroy. This is why showFragment commits allowing state loss.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch { signUpViewModel.stepEvents.collect(::onNextStepNavigationStateChange) }
                launch { signUpViewModel.flowEvents.collect(::onNextFlowNavigationStateChange) }
                // Every emission finishes the activity, whatever its value.
                launch { signUpViewModel.invalidAuthTokenEvents.collect { finishActivity() } }
                launch { flowViewModel.getSteps().collect(::onPhoneNumberStepNavigationStateChange) }
            }
        }
        // Draws content behind the system bars; the branches that leave sign-up call
        // showSystemBars before launching.
        WindowCompat.setDecorFitsSystemWindows(window, false)
    }
}
