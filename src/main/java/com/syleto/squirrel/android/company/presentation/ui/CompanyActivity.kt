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
import com.syleto.squirrel.android.company.presentation.model.CompanyUiState
import common.AlerterHandler
import androidx.core.os.FragmentAnimations
import commonui.hideGone
import commonui.popBackStackOrFinish
import commonui.showView
import app.ui.binding5.FragmentHostBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.network3.MaintenanceCallbacks
import company.viewmodel.CompanyNavigationViewModel
import company.viewmodel.CompanyViewModel

class CompanyActivity : CompanyActivityBase() {

    /**
     * Enabled from creation, so every system back press goes through popBackStackOrFinish rather
     * than the default handling.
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

    private val binding by lazy { FragmentHostBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        lifecycleScope.launch {
            // Navigation events are collected from CREATED onward, so they are still handled while
            // the activity is stopped. Company state below is collected only while STARTED.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                navigationViewModel.sharedEvents.collect(::onNavigationStateChanged)
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                fetchViewModel.state.collect(::onFetchCompanyStateChanged)
            }
        }

        // Lets content draw behind the system bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)
    }

    private fun onFetchCompanyStateChanged(state: CompanyUiState) {
        when (state) {
                is CompanyUiState.LoadingState -> binding.progress.showView()
                is CompanyUiState.InvalidAuthTokenState -> commonNavigator.onMaintenanceStart()
                is CompanyUiState.ErrorState -> {
                    binding.progress.hideGone()
                    alerterHandler.showShortMessage(state.errorMessageResId)
                }
                is CompanyUiState.SuccessState -> {
                    // A loaded company is not shown here. It is handed to the navigation view
                    // model, and the loader is hidden when the resulting navigation state arrives.
                    navigationViewModel.navigateToAddOrEditCompany(companyUiModel = state.company)
                }
        }
    }

    private fun onNavigationStateChanged(state: CompanyNavigationUiState) {
        when (state) {
            is CompanyNavigationUiState.Back -> popBackStackOrFinish()
            is CompanyNavigationUiState.ConsultCompany -> {
                binding.progress.hideGone()
                showStep(ConsultSelectedCompanyFragment().withCompanyArgument(state.company))
            }
            is CompanyNavigationUiState.SelectCompany -> {
                binding.progress.hideGone()
                showStep(SelectCompanyFragment())
            }
            is CompanyNavigationUiState.Finish -> {
                binding.progress.hideGone()
                // The result code must be set before finish() so the caller receives it.
                setResult(state.resultCode)
                finish()
            }
        }

    }

    private fun showStep(stepFragment: Fragment) {
        supportFragmentManager.commit {
            setCustomAnimations(
                FragmentAnimations.enter,
                FragmentAnimations.exit,
                FragmentAnimations.popEnter,
                FragmentAnimations.popExit
            )
            s(binding.fragmentContainer.id, stepFragment)
            // Each step is kept on the back stack under its class name, so back returns to the
            // previous step.
            addToBackStack(stepFragment::class.java.name)
        }
    }
}
