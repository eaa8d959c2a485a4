/*
 * Hosts the company affiliation screen and reacts to the states emitted by
 * CompanyAffiliationViewModel. onCreate inflates the layout, then collects submissionState while
 * the activity is at least started and passes each non-null state to one handler. The handler
 * updates the views for the loading and success states, finishes with a result for the closed and
 * error states, or calls the injected MaintenanceCallbacks for navigation.
 */
package com.syleto.squirrel.android.company.presentation.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import company.ui.CompanyAffiliationSubmissionUiState
import company.ui.CompanyAffiliationSubmissionUiState.ClosedState
import company.ui.CompanyAffiliationSubmissionUiState.ErrorState
import company.ui.CompanyAffiliationSubmissionUiState.LoadingState
import company.ui.CompanyAffiliationSubmissionUiState.NavigateBackState
import company.ui.CompanyAffiliationSubmissionUiState.SuccessState
import companybinding.ActivityCompanyAffiliationBinding
import kotlinx.coroutines.flow.filterNotNull
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.network3.MaintenanceCallbacks
import androidx.core.os.hideGone
import androidx.core.os.showView
import company.viewmodel.CompanyAffiliationViewModel

class AffiliateCompanyActivity : AffiliateCompanyActivityBase() {

    @Inject
    lateinit var commonNavigator: MaintenanceCallbacks

    /**
     * Lazy, so inflation waits until onCreate, when the activity's layoutInflater can be used.
     */
    private val binding by lazy { ActivityCompanyAffiliationBinding.inflate(layoutInflater) }
    private val viewModel: CompanyAffiliationViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        lifecycleScope.launch {
            // Collection is cancelled when the activity stops and starts again when it restarts,
            // so no views are changed while it is in the background.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.submissionState
                    .filterNotNull()
                    .collect { state ->
                        onCompanyAffiliationSubmissionStateChange(state)
                    }
            }
        }
    }

    /**
     * This when is an expression with no else branch, so it must cover every state type; a new
     * state type will not compile until it gets a branch.
     */
    private fun onCompanyAffiliationSubmissionStateChange(state: CompanyAffiliationSubmissionUiState) = when (state) {
        is LoadingState -> binding.container.showView()
        is SuccessState -> {
            binding.container.hideGone()
            binding.subtitle.setText(state.subtitle)
            binding.title.setText(state.title)
            // Finishing here sets no result, so the caller gets the activity's default canceled
            // result.
            binding.button.setOnClickListener { finish() }
            binding.group.showView()
        }
        is ClosedState -> {
            setResult(10)
            finish()
        }
        is NavigateBackState -> commonNavigator.onMaintenanceStart()
        is ErrorState -> {
            // The caller can tell this case from the closed state by the result code and reads the
            // message under extra_key_error_message.
            setResult(
                11,
                Intent().putExtra("extra_key_error_message", state.errorMessage)
            )
            finish()
        }
    }
}
