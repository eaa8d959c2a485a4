/*
 * Runs a multi-step availabilities flow, turning each state from CarpoolerAvailabilitiesViewModel
 * into a step fragment, a hidden content group, an error alert or a close. Two collectors run only
 * while the activity is started: one handles UI states, the other forwards launch requests from
 * PublishResultViewModel to an activity-result launcher. Every step fragment is pushed onto the
 * back stack, and back presses pop it until one entry is left, then the activity finishes with
 * RESULT_FIRST_USER.
 */
package com.syleto.squirrel.android.publish.presentation.ui.availabilities

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import unnamed.ActivityCarpoolerAvailabilitiesBinding
import common.AlerterHandler
import unnamed.AvailabilitiesResultContract
import unnamed.BaseActivity
import unnamed.CarpoolerAvailabilitiesViewModel
import unnamed.CommonNavigator
import unnamed.DoneFragment
import unnamed.PublishResultViewModel
import unnamed.StepFourFragment
import unnamed.StepOneFragment
import unnamed.StepThreeFragment
import unnamed.StepTwoFragment
import unnamed.TransitionAnimations
import unnamed.hide
import unnamed.show
import com.syleto.squirrel.android.publish.presentation.model.CarpoolerAvailabilitiesUiState

@AndroidEntryPoint
class CarpoolerAvailabilitiesActivity : BaseActivity() {

    @Inject
    lateinit var alerterHandler: AlerterHandler

    @Inject
    lateinit var commonNavigator: CommonNavigator

    private val viewModel: CarpoolerAvailabilitiesViewModel by viewModels()
    private val resultViewModel: PublishResultViewModel by viewModels()

    /**
     * Lazy, so the layout is inflated on first use in onCreate.
     */
    private val binding by lazy {
        ActivityCarpoolerAvailabilitiesBinding.inflate(layoutInflater)
    }

    /**
     * Enabled from the start, so every back press goes through navigateBack instead of the default
     * handling.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            navigateBack()
        }
    }

    /**
     * Registered as a property initializer, before the activity reaches CREATED, which
     * registerForActivityResult requires. The result callback is empty, so nothing is done with
     * the returned result here.
     */
    private val resultLauncher = registerForActivityResult(AvailabilitiesResultContract()) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        // Passing this ties the callback to the activity's lifecycle, so it is removed when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        lifecycleScope.launch {
            // State is collected only while STARTED, so step fragments are committed only before
            // the instance state is saved; collection restarts when the activity is started again.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.availabilitiesState.collect {
                    onAvailabilitiesStateChanged(it)
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each emitted value is launched through the launcher registered above.
                resultViewModel.resultLaunches.collect { resultLauncher.launch(it) }
            }
        }
    }

    private fun navigateBack() {
        // The threshold is 1 because the first step is also on the back stack. For example, with
        // StepOne and StepTwo the count is 2, so the stack pops back to StepOne. At a count of 1,
        // popping would leave an empty container, so the activity finishes instead.
        if (supportFragmentManager.backStackEntryCount > 1) {
            supportFragmentManager.popBackStack()
        } else {
            setResult(RESULT_FIRST_USER)
            finish()
        }
    }

    private fun onAvailabilitiesStateChanged(state: CarpoolerAvailabilitiesUiState) {
        when (state) {
            is CarpoolerAvailabilitiesUiState.Loading -> binding.contentGroup.hide()
            is CarpoolerAvailabilitiesUiState.Error -> {
                alerterHandler.show(state.message)
                binding.contentGroup.show()
            }
            is CarpoolerAvailabilitiesUiState.Close -> commonNavigator.close()
            is CarpoolerAvailabilitiesUiState.StepOne -> replaceFragment(
                StepOneFragment(),
                state.publishId
            )
            is CarpoolerAvailabilitiesUiState.StepTwo -> replaceFragment(
                StepTwoFragment(),
                state.publishId
            )
            is CarpoolerAvailabilitiesUiState.StepThree -> replaceFragment(
                StepThreeFragment(),
                state.publishId
            )
            is CarpoolerAvailabilitiesUiState.StepFour -> replaceFragment(
                StepFourFragment(),
                state.publishId
            )
            is CarpoolerAvailabilitiesUiState.Done -> replaceFragment(DoneFragment())
        }
    }

    private fun replaceFragment(fragment: Fragment, publishId: String? = null) {
        // Loading hides this group, so every step transition shows it again.
        binding.contentGroup.show()
        val currentFragment = supportFragmentManager.findFragmentById(binding.fragmentContainer.id)

        // The same state can be emitted again, for example when collection restarts after the
        // activity is started again. Skipping a fragment of the same class prevents a duplicate
        // back-stack entry for that step.
        if (currentFragment?.javaClass == fragment.javaClass) return

        // DoneFragment gets no id, so this key holds null for it.
        fragment.arguments = Bundle().apply {
            putString("extra_publish_id", publishId)
        }

        supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(
                TransitionAnimations.enter,
                TransitionAnimations.exit,
                TransitionAnimations.popEnter,
                TransitionAnimations.popExit
            )
            replace(binding.fragmentContainer.id, fragment)
            // Each step is kept on the back stack, so back returns to the previous step.
            addToBackStack(fragment.javaClass.name)
            commit()
        }
    }
}
