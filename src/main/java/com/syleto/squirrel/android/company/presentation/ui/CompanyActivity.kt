/*
 * Hosts a multi-step company flow in one fragment container, driven by two view models. Fetch
 * states from CompanyViewModel toggle the progress view, start the maintenance callback, show an
 * error message or forward a loaded company to the navigation view model. Navigation events from
 * CompanyNavigationViewModel then swap in the next step fragment, go back, or finish with a result
 * code. Both flows are collected only while the activity is at least STARTED.
 */
package com.syleto.squirrel.android.company.presentation.ui

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import company.ui.CompanyNavigationUiState
import company.ui.CompanyDetailsState as CompanyUiState
import common.AlerterHandler
import androidx.core.os.FragmentAnimations
import androidx.core.os.hideGone
import androidx.core.os.popBackStackOrFinish
import androidx.core.os.showView
import app.ui.binding5.FragmentHostBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.network3.MaintenanceCallbacks
import company.viewmodel.CompanyNavigationViewModel
import company.viewmodel.CompanyViewModel

class CompanyActivity : CompanyActivityBase() {

    /**
     * Enabled from creation, so every system back press is routed to popBackStackOrFinish instead
     * of the default handling.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            this@CompanyActivity.popBackStackOrFinish()
        }
    }

    private val navigationViewModel by viewModels<CompanyNavigationViewModel>()

    private val fetchViewModel by viewModels<CompanyViewModel>()

    @Inject
    lateinit var commonNavigator: MaintenanceCallbacks

    @Inject
    lateinit var alerterHandler: AlerterHandler

    /**
     * Lazy, so inflation happens at the first access in onCreate, once layoutInflater is
     * available.
     */
    private val binding by lazy { FragmentHostBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Passing the activity as lifecycle owner removes the callback automatically when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        lifecycleScope.launch {
            // Navigation events are collected only while STARTED, so they are not handled while
            // the activity is stopped. Company state below is collected only while STARTED.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                navigationViewModel.sharedEvents.collect(::onNavigationStateChanged)
            }
        }

        // A separate coroutine is needed because collect suspends; a second collect placed after
        // the first in the same block would never run.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                fetchViewModel.state.collect(::onFetchCompanyStateChanged)
            }
        }

        // Lets content draw behind the system bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)
    }

    /**
     * Progress is shown on Loading and stays visible on Success and InvalidAuthToken; it is hidden
     * here only on Error, otherwise by the navigation branches.
     */
    private fun onFetchCompanyStateChanged(state: CompanyUiState) {
        when (state) {
                is CompanyUiState.Loading -> binding.progress.showView()
                is CompanyUiState.InvalidAuthToken -> commonNavigator.onMaintenanceStart()
                is CompanyUiState.Error -> {
                    binding.progress.hideGone()
                    alerterHandler.showShortMessage(state.errorMessageResId)
                }
                is CompanyUiState.Success -> {
                    // The step fragment is not shown here; it is shown only when a navigation
                    // event reaches onNavigationStateChanged.
                    navigationViewModel.navigateToAddOrEditCompany(company = state.company)
                }
        }
    }

    private fun onNavigationStateChanged(state: CompanyNavigationUiState) {
        when (state) {
            is CompanyNavigationUiState.NavigateBack -> popBackStackOrFinish()
            is CompanyNavigationUiState.EditCompany -> {
                binding.progress.hideGone()
                // The company travels as a fragment argument, read back through
                // getCompanyStateFlow.
                showStep(ConsultSelectedCompanyFragment().withCompanyArgument(state.company))
            }
            is CompanyNavigationUiState.AddCompany -> {
                binding.progress.hideGone()
                showStep(SelectCompanyFragment())
            }
            is CompanyNavigationUiState.ResultCode -> {
                binding.progress.hideGone()
                // The result must be set before finish for the caller to receive it.
                setResult(state.resultCode)
                finish()
            }
        }

    }

    /**
     * Each step replaces the previous one and is pushed on the back stack, so back returns to the
     * earlier step with the pop animations.
     */
    private fun showStep(stepFragment: Fragment) {
        supportFragmentManager.commit {
            setCustomAnimations(
                FragmentAnimations.enter,
                FragmentAnimations.exit,
                FragmentAnimations.popEnter,
                FragmentAnimations.popExit
            )
            replace(binding.fragmentContainer.id, stepFragment)
            addToBackStack(stepFragment::class.java.name)
        }
    }
}
