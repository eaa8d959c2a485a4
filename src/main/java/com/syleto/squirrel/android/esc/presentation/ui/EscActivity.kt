/*
 * Runs an onboarding flow inside one fragment container. It collects two view-model flows for as
 * long as the activity is at least CREATED. Entry-point states drive a progress bar, an error
 * title or a replaced entry-point fragment, while navigation events push step fragments onto the
 * back stack. Both paths end in handleStep, which turns each OnboardingStep into a fragment, a
 * finish, a success-step launch or a custom tab.
 */
package com.syleto.squirrel.android.esc.presentation.ui

import address.step.EntryPointViewModel
import address.step.NavigationViewModel
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.carpooling.bonus.OnboardingStep
import androidx.core.os.FragmentAnimations
import androidx.core.os.openCustomTab
import app.network3.MaintenanceCallbacks
import app.ui.binding2.FragmentHostBinding
import app.onboarding.NavigationEvent as NavigationUiState
import app.onboarding.OnboardingUiState as EntryPointUiState
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

@AndroidEntryPoint
class EscActivity : EscActivityBase() {

    @Inject
    lateinit var commonNavigator: MaintenanceCallbacks

    private val navigationViewModel: NavigationViewModel by viewModels()
    private val entryPointViewModel: EntryPointViewModel by viewModels()
    private val binding by lazy { FragmentHostBinding.inflate(layoutInflater) }

    /**
     * Stays enabled, so back presses come to this handler. The activity finishes as cancelled only
     * when canRetry() returns true; otherwise this handler does nothing.
     */
    private val backPressedCallback = object : OnBackPressedCallback(enabled = true) {
        override fun handleOnBackPressed() {
            if (entryPointViewModel.canRetry()) {
                cancelAndFinish()
            }
        }
    }

    /**
     * Registered as a field because registerForActivityResult must be called before the activity
     * is started. The returned result is ignored.
     */
    private val stepLauncher = registerForActivityResult(SuccessStepContract()) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Use the inflated view
        setContentView(binding.root)
        // Lets the content draw behind the system bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        onBackPressedDispatcher.addCallback(backPressedCallback)

        // Set up the event observer
        lifecycleScope.launch {
            // Collecting while CREATED keeps states arriving even when the activity is stopped,
            // which is why openEntryPointFragment commits with state loss allowed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                entryPointViewModel.entryPointState.collect(::onEntryPointStateChanged)
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Drops an event equal to the one before it, so a repeated NavigateToNextStep for
                // the same step opens that fragment once.
                navigationViewModel.events.distinctUntilChanged().collect(::onNavigationStateChanged)
            }
        }
    }

    private fun cancelAndFinish() {
        setResult(RESULT_CANCELED)
        finish()
    }

    private fun finishWithSuccess() {
        setResult(RESULT_OK)
        finish()
    }

    private fun popAllFragments() {
        // The count is read once before popping, and each call queues one pop. With three entries,
        // three pops run and the non-back-stacked entry-point fragment is shown again.
        repeat(supportFragmentManager.backStackEntryCount) {
            supportFragmentManager.popBackStack()
        }
    }

    private fun onEntryPointStateChanged(state: EntryPointUiState) {
        when (state) {
            is EntryPointUiState.Loading ->
                binding.progressBar.isVisible = true

            is EntryPointUiState.InvalidAuthToken ->
                commonNavigator.onMaintenanceStart()

            is EntryPointUiState.Error -> {
                // Hides the spinner and shows the error text in the title view, leaving any
                // current fragment in place.
                binding.progressBar.isVisible = false
                binding.titleText.setText(state.errorMessageResId)
                binding.titleText.isVisible = true
            }

            is EntryPointUiState.Welcome -> {
                openEntryPointFragment(EntryPointWelcomeStepFragment())
            }

            is EntryPointUiState.SummaryCompleted -> {
                openEntryPointFragment(EntryPointSummaryCompletedStepFragment())
            }

            is EntryPointUiState.SummaryInProgress -> {
                openEntryPointFragment(EntryPointSummaryInProgressStepFragment())
            }

            is EntryPointUiState.Step ->
                handleStep(state.nextStep, ::openEntryPointFragment)
        }
    }

    private fun onNavigationStateChanged(event: NavigationUiState) {
        when (event) {
            is NavigationUiState.NavigateBackToEntryPoint -> {
                // Requests a fresh state first; the result arrives through
                // onEntryPointStateChanged and picks the entry-point fragment.
                entryPointViewModel.refreshEntryPointState()
                popAllFragments()
            }

            is NavigationUiState.NavigateToNextStep ->
                handleStep(event.nextStep, ::openStepFragment)
        }
    }

    private fun openEntryPointFragment(stepFragment: Fragment) {
        // Skips the commit when the container already holds a fragment of the same class. For
        // example, a second Welcome emission does not recreate the welcome fragment.
        if (binding.containerView.getFragment<Fragment>()?.javaClass == stepFragment.javaClass) return
        binding.progressBar.isVisible = false
        binding.titleText.isVisible = false
        binding.containerView.isVisible = true

        // Replaces without adding to the back stack, so entry-point fragments are never popped by
        // popAllFragments.
        supportFragmentManager.commit(allowStateLoss = true) {
            replace(binding.containerView.id, stepFragment)
        }
    }

    private fun openStepFragment(stepFragment: Fragment) {
        supportFragmentManager.commit {
            setCustomAnimations(
                FragmentAnimations.enter,
                FragmentAnimations.exit,
                FragmentAnimations.popEnter,
                FragmentAnimations.popExit
            )
            replace(binding.containerView.id, stepFragment)
            // Each step is named by its class on the back stack, so back navigation between steps
            // goes through the fragment manager.
            addToBackStack(stepFragment.javaClass.name)
        }
    }

    /**
     * Finishes this activity with a success result, then launches the success step.
     */
    private fun submitAndFinish(input: SuccessStepContract.SuccessStepInput) {
        // finish() does not stop this method, so the launch below still runs after the OK result
        // is set.
        finishWithSuccess()
        stepLauncher.launch(input)
    }

    private fun handleStep(step: OnboardingStep, stepFragmentOpener: (Fragment) -> Unit) {
        // None ends the flow with RESULT_OK and launches no success step.
        when (step) {
            is OnboardingStep.None -> finishWithSuccess()
            is OnboardingStep.Name -> stepFragmentOpener(NameStepFragment())
            is OnboardingStep.Address -> stepFragmentOpener(AddressStepFragment())
            is OnboardingStep.VoucherSelection -> stepFragmentOpener(VoucherSelectionStepFragment())
            is OnboardingStep.DrivingLicenceCapture ->
                stepFragmentOpener(DrivingLicenceCaptureStepFragment())
            is OnboardingStep.SuccessOnboarding ->
                submitAndFinish(SuccessStepContract.SuccessStepInput.DefaultInput)
            is OnboardingStep.SuccessVoucherRequested ->
                submitAndFinish(SuccessStepContract.SuccessStepInput.AlternateInput)
            is OnboardingStep.Signature -> {
                // Finishes without calling setResult, so the caller receives the default cancelled
                // result.
                openCustomTab(url = step.url)
                finish()
            }
        }
    }
}
