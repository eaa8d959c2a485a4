/*
 * Runs a step-by-step quick-start onboarding flow. The view model emits navigation states, which
 * are collected while the activity is started. Each state either shows a step fragment in one
 * container and pushes it on the back stack, or starts another activity through a result launcher
 * held as a field. System back presses and Back states share one routine, which pops steps until
 * one remains and then finishes with a result code. The progress bar is shown on Loading and
 * hidden only when navigating or showing an error.
 */
package com.syleto.squirrel.android.quickstart.presentation.ui

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import carpooling.flow.EnergySavingCertificatesContract
import app.ui.binding3.ProgressFragmentBinding
import flows.asNavigationFlow
import javax.inject.Inject
import kotlinx.coroutines.launch
import logging.Logger
import app.onboarding2.OnboardingState
import model.QuickStartNavigationUiState
import app.network3.MaintenanceCallbacks
import payment.navigation.PaymentMethodNavigator
import quickstart.places.DropOffPlaceFragment
import quickstart.places.PickupPlaceFragment
import app.quickstart.role.CarpoolerRoleFragment
import app.ui.viewholder.SummaryFragment
import androidx.core.os.FragmentAnimations
import androidx.core.os.MessageDisplay
import androidx.core.os.hideGone
import androidx.core.os.showView
import app.identitycheck.AddPaymentContract
import app.identitycheck.IdentityCheckRoute
import quickstart.viewmodel.QuickStartNavigationViewModel

class QuickStartActivity : QuickStartActivityBase() {

    /**
     * The launchers are registered during field initialisation, because registerForActivityResult
     * must be called before the activity reaches the started state.
     */
    private val energySavingCertificatesLauncher = registerForActivityResult(
        EnergySavingCertificatesContract()
    ) { output -> onEnergySavingResult(output) }

    private val startActivityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> onPaymentMethodResult(result) }

    private val successStepLauncher =
        registerForActivityResult(SuccessStepContract()) { onSuccessStepResult(it) }

    private val addPaymentLauncher =
        registerForActivityResult(AddPaymentContract()) { onAddPaymentResult(it) }

    private val identityCheckLauncher =
        registerForActivityResult(IdentityCheckRoute()) { onIdentityCheckResult(it) }

    /**
     * These are lateinit, so reading one before injection has populated it throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var alerterHandler: MessageDisplay

    @Inject
    lateinit var paymentMethodNavigator: PaymentMethodNavigator

    @Inject
    lateinit var commonNavigator: MaintenanceCallbacks

    /**
     * The binding is inflated on first access, which is setContentView in onCreate; every later
     * access reuses the same view tree.
     */
    private val binding by lazy { ProgressFragmentBinding.inflate(layoutInflater) }

    /**
     * Created enabled, so it takes every back press instead of the default finish and routes it
     * through the step-aware back logic.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            navigateBack()
        }
    }

    private val viewModel: QuickStartNavigationViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        // Passing this activity as lifecycle owner ties the callback to the activity's lifecycle,
        // so it is removed when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        lifecycleScope.launch {
            // STARTED pauses collection while the activity is stopped and resumes it on start,
            // so navigation events are applied only while fragment transactions are allowed.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.navigationEvents.asNavigationFlow().collect { state ->
                    onNavigationStateChanged(state)
                }
            }
        }
    }

    private fun onEnergySavingResult(output: EnergySavingCertificatesContract.Output) {}

    /**
     * Only RESULT_OK is logged, and any other result code is ignored here.
     */
    private fun onPaymentMethodResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            Logger.log("Payment method successfully registered")
        }
    }

    private fun onSuccessStepResult(unit: Unit) {}

    private fun onAddPaymentResult(result: AddPaymentContract.Output) {}

    private fun onIdentityCheckResult(unit: Unit) {}

    /**
     * With three step entries, back pops to the second step. With one entry or none, popping would
     * leave an empty container, so the activity finishes with result 11 instead. The pop itself
     * runs asynchronously.
     */
    private fun navigateBack() {
        if (supportFragmentManager.backStackEntryCount > 1) {
            supportFragmentManager.popBackStack()
        } else {
            setResult(11)
            finish()
        }
    }

    /**
     * Loading shows the progress bar. Only Navigate and ShowError hide it, while Back, Cancel and
     * MaintenanceStart leave it as it is.
     */
    private fun onNavigationStateChanged(state: QuickStartNavigationUiState) {
        when (state) {
            is QuickStartNavigationUiState.Loading -> binding.progressBar.showView()
            is QuickStartNavigationUiState.Back -> navigateBack()
            is QuickStartNavigationUiState.Cancel -> {
                // Cancel finishes at once with its own code, whatever steps are on the back stack.
                setResult(12)
                finish()
            }
            is QuickStartNavigationUiState.Navigate -> {
                binding.progressBar.hideGone()
                navigateToOnboardingState(state)
            }
            is QuickStartNavigationUiState.MaintenanceStart -> commonNavigator.onMaintenanceStart()
            is QuickStartNavigationUiState.ShowError -> {
                binding.progressBar.hideGone()
                alerterHandler.showShortMessage(state.messageResId)
            }
        }
    }

    /**
     * Inside with, carpoolerId, navigationInput and errorMessageResId resolve against the
     * smart-cast onboarding state of each branch.
     */
    private fun navigateToOnboardingState(navigationState: QuickStartNavigationUiState.Navigate) {
        with(navigationState.onboardingState) {
            when (this) {
                is OnboardingState.None -> finish()
                is OnboardingState.DrivingModeSelection -> showStep(
                    CarpoolerRoleFragment(),
                    carpoolerId
                )
                is OnboardingState.DepartureDateTimeSelection -> showStep(
                    DepartureDatetimeFragment(),
                    carpoolerId
                )
                is OnboardingState.PickupSelection -> showStep(PickupPlaceFragment(), carpoolerId)
                is OnboardingState.DropOffSelection -> showStep(DropOffPlaceFragment(), carpoolerId)
                is OnboardingState.Summary -> showStep(SummaryFragment(), carpoolerId)
                is OnboardingState.PendingIdentityCheck -> {
                    // This branch and IdentityCheckOnboarding both pass navigationInput, but to
                    // different launchers with different result types.
                    identityCheckLauncher.launch(navigationInput)
                }
                is OnboardingState.Error -> {
                    alerterHandler.showShortMessage(errorMessageResId)
                }
                is OnboardingState.CreditCardSetup -> {
                    startActivityLauncher.launch(
                        paymentMethodNavigator.createAddPaymentMethodIntent()
                    )
                }
                is OnboardingState.EscOnboarding -> {
                    energySavingCertificatesLauncher.launch(
                        EnergySavingCertificatesContract.Input(
                            isBackActionEnabled = false,
                            isEntryPointSkipped = false
                        )
                    )
                }
                is OnboardingState.Success -> {
                    // The success activity is launched before finish, so it starts while this
                    // activity closes with result 10.
                    successStepLauncher.launch(SuccessStepContract.Input(carpoolerId))
                    setResult(10)
                    finish()
                }
                is OnboardingState.IdentityCheckOnboarding -> {
                    addPaymentLauncher.launch(navigationInput)
                }
                is OnboardingState.CarpoolerAvailabilities -> {
                    TODO("Jira ticket DC-400")
                }
            }
        }
    }

    /**
     * The carpooler id goes in the arguments bundle, which the fragment manager keeps across
     * fragment recreation.
     */
    private fun showStep(stepFragment: Fragment, carpoolerId: String) {
        stepFragment.arguments = Bundle().apply {
            putString("extra_key_quickstart_carpooler_id", carpoolerId)
        }
        with(supportFragmentManager.beginTransaction()) {
            // The animations must be set before replace to apply to it. The pop pair plays when
            // navigateBack pops this entry.
            setCustomAnimations(
                FragmentAnimations.enter,
                FragmentAnimations.exit,
                FragmentAnimations.popEnter,
                FragmentAnimations.popExit
            )
            replace(binding.fragmentContainer.id, stepFragment)
            // Each step adds exactly one entry named after its fragment class, and these entries
            // are what navigateBack counts.
            addToBackStack(stepFragment.javaClass.name)
            // commit schedules the transaction asynchronously rather than running it immediately.
            commit()
        }
    }

    companion object
}
