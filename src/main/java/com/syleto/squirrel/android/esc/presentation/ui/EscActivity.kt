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
import app.design.openCustomTab
import app.network3.MaintenanceCallbacks
import app.ui.binding2.FragmentHostBinding
import com.syleto.squirrel.android.esc.presentation.model.EntryPointUiState
import com.syleto.squirrel.android.esc.presentation.model.NavigationUiState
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

    private val backPressedCallback = object : OnBackPressedCallback(enabled = true) {
        override fun handleOnBackPressed() {
            // The callback is always enabled, so a back press is consumed and does nothing unless
            // a retry is possible.
            if (entryPointViewModel.canRetry()) {
                cancelAndFinish()
            }
        }
    }

    /**
     * The success step's result is ignored.
     */
    private val stepLauncher = registerForActivityResult(SuccessStepContract()) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Use the inflated view
        setContentView(binding.root)
        // Content is laid out edge to edge, behind the system bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        onBackPressedDispatcher.addCallback(backPressedCallback)

        // Set up the event observer
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                entryPointViewModel.entryPointState.collect(::onEntryPointStateChanged)
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Consecutive equal events are dropped, so a repeated NavigateToNext does not push
                // the same step twice.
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
        // The count is read once and each call queues one pop, so the whole back stack is cleared
        // down to the entry-point fragment.
        repeat(supportFragmentManager.backStackEntryCount) {
            supportFragmentManager.popBackStack()
        }
    }

    private fun onEntryPointStateChanged(state: EntryPointUiState) {
        when (state) {
            is EntryPointUiState.LoadingState ->
                binding.entryPointLoader.isVisible = true

            is EntryPointUiState.InvalidAuthTokenState ->
                commonNavigator.onMaintenanceStart()

            is EntryPointUiState.ErrorState -> {
                binding.entryPointLoader.isVisible = false
                binding.entryPointErrorState.setText(state.errorMessageResId)
                binding.entryPointErrorState.isVisible = true
            }

            is EntryPointUiState.WelcomeState -> {
                openEntryPointFragment(EntryPointWelcomeStepFragment())
            }

            is EntryPointUiState.SummaryCompletedState -> {
                openEntryPointFragment(EntryPointSummaryCompletedStepFragment())
            }

            is EntryPointUiState.SummaryInProgressState -> {
                openEntryPointFragment(EntryPointSummaryInProgressStepFragment())
            }

            is EntryPointUiState.Step ->
                handleStep(state.nextStep, ::openEntryPointFragment)
        }
    }

    private fun onNavigationStateChanged(event: NavigationUiState) {
        when (event) {
            is NavigationUiState.NavigateBack -> {
                // The entry-point state is refreshed before the pops so the screen underneath
                // matches current progress.
                entryPointViewModel.refreshEntryPointState()
                popAllFragments()
            }

            is NavigationUiState.NavigateToNext ->
                handleStep(event.nextStep, ::openStepFragment)
        }
    }

    private fun openEntryPointFragment(stepFragment: Fragment) {
        // State emissions are not de-duplicated, so an entry-point fragment of the same class
        // already in the container is kept rather than recreated.
        if (binding.stepFragmentContainer.getFragment<Fragment>()?.javaClass == stepFragment.javaClass) return
        binding.entryPointLoader.isVisible = false
        binding.entryPointErrorState.isVisible = false
        binding.stepFragmentContainer.isVisible = true

        // Collection runs while only CREATED, which can be after state is saved; allowStateLoss
        // keeps this commit from throwing then.
        supportFragmentManager.commit(allowStateLoss = true) {
            replace(binding.stepFragmentContainer.id, stepFragment)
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
            replace(binding.stepFragmentContainer.id, stepFragment)
            addToBackStack(stepFragment.javaClass.name)
        }
    }

    /**
     * Finishes this activity with a success result, then launches the success step.
     */
    private fun submitAndFinish(input: SuccessStepContract.SuccessStepInput) {
        // RESULT_OK is set before the success step is launched.
        finishWithSuccess()
        stepLauncher.launch(input)
    }

    /**
     * Entry-point steps replace the container without history, while navigation steps are animated
     * and added to the back stack.
     */
    private fun handleStep(step: OnboardingStep, stepFragmentOpener: (Fragment) -> Unit) {
        when (step) {
            is OnboardingStep.NoneStep -> finishWithSuccess()
            is OnboardingStep.NameStep -> stepFragmentOpener(NameStepFragment())
            is OnboardingStep.AddressStep -> stepFragmentOpener(AddressStepFragment())
            is OnboardingStep.VoucherSelectionStep -> stepFragmentOpener(LanguageFragment())
            is OnboardingStep.DrivingLicenceCaptureStep ->
                stepFragmentOpener(DrivingLicenceCaptureStepFragment())
            is OnboardingStep.SuccessOnboardingStep ->
                submitAndFinish(SuccessStepContract.SuccessStepInput.DefaultInput)
            is OnboardingStep.SuccessVoucherRequestedStep ->
                submitAndFinish(SuccessStepContract.SuccessStepInput.AlternateInput)
            is OnboardingStep.SignatureStep -> {
                // No result is set here, so the caller gets RESULT_CANCELED unless one was set
                // earlier.
                openCustomTab(url = step.url)
                finish()
            }
        }
    }
}
