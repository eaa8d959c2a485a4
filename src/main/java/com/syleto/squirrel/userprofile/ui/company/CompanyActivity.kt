/*
 * Runs a multi-step company flow whose screen is chosen by states from the navigation view model.
 * onCreate sets the layout, registers back handling and starts collecting the view model's events.
 * Each state toggles the loader, swaps in a step or intro fragment, shows an alert, or ends the
 * activity. Fragment swaps go through one helper that animates them and records them on the back
 * stack.
 */
package com.syleto.squirrel.userprofile.ui.company

import binding.ActivityCompanyBinding
import navigation.CommonNavigator
import common.AlerterHandler
import common.BackNavigator
import common.TransitionAnimations
import common.ViewVisibility
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.syleto.squirrel.userprofile.model.company.CompanyNavigationUiState
import com.syleto.squirrel.userprofile.viewmodel.company.CompanyNavigationViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class CompanyActivity : BaseActivity() {

    @Inject
    lateinit var commonNavigator: CommonNavigator

    @Inject
    lateinit var alerterHandler: AlerterHandler

    /**
     * Scoped to this activity, so the same view model instance survives configuration changes.
     */
    private val viewModel by viewModels<CompanyNavigationViewModel>()
    /**
     * Lazy, so layoutInflater is first used in onCreate, after the activity is attached.
     */
    private val binding by lazy { ActivityCompanyBinding.inflate(layoutInflater) }
    /**
     * Created enabled, so system back goes to BackNavigator while this callback is registered.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            BackNavigator.goBack(this@CompanyActivity)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        // Passing the activity as owner removes the callback when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        // Collect navigation states while the activity is at least created
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.events.collect(::onNavigationStateChanged)
            }
        }

        // Content draws behind the system bars, so the layout must handle insets itself.
        WindowCompat.setDecorFitsSystemWindows(window, false)
    }

    /**
     * Only Loading shows the loader, and it stays visible until a later Step, Intro, Completed or
     * Alert state hides it.
     */
    private fun onNavigationStateChanged(state: CompanyNavigationUiState) {
        when (state) {
            is CompanyNavigationUiState.Loading -> ViewVisibility.show(binding.companyLoader)
            is CompanyNavigationUiState.Step -> {
                ViewVisibility.hide(binding.companyLoader)
                showStep(CompanyStepFragment().withArguments(state.step))
            }
            is CompanyNavigationUiState.Intro -> {
                ViewVisibility.hide(binding.companyLoader)
                showStep(IntroFragment())
            }
            is CompanyNavigationUiState.Completed -> {
                ViewVisibility.hide(binding.companyLoader)
                // The result is set before finish so the calling screen receives it.
                setResult(state.result)
                finish()
            }
            is CompanyNavigationUiState.Alert -> {
                ViewVisibility.hide(binding.companyLoader)
                alerterHandler.show(state.alert)
            }
            CompanyNavigationUiState.Close -> commonNavigator.close()
            CompanyNavigationUiState.Back -> BackNavigator.goBack(this)
        }
    }

    private fun showStep(stepFragment: Fragment) {
        supportFragmentManager.commit {
            setCustomAnimations(
                TransitionAnimations.enter,
                TransitionAnimations.exit,
                TransitionAnimations.popEnter,
                TransitionAnimations.popExit
            )
            replace(binding.fragmentContainer.id, stepFragment)
            // Entries are named by fragment class, so consecutive steps share the name
            // CompanyStepFragment, and each back press pops one step.
            addToBackStack(stepFragment::class.java.name)
        }
    }
}
