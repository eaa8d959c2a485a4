/*
 * Hosts the photo check flow in one fragment container, switching screens on steps from a
 * navigation view model's event stream. A step that names a screen replaces the shown fragment and
 * pushes that change onto the back stack. The Back step and the system back button both call
 * navigateBack, which pops one screen or closes the activity. Finish closes the activity with
 * RESULT_OK.
 */
package com.syleto.squirrel.android.live.presentation.ui.photocheck

import android.app.Activity.RESULT_OK
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.FragmentContainerBinding
import kotlinx.coroutines.launch
import app.carpool.ui.PhotoCheckStep
import androidx.core.os.FragmentAnimations
import app.photocheck.PhotoCheckNavigationViewModel

@AndroidEntryPoint
internal class PhotoCheckActivity() : Hilt_PhotoCheckActivity() {
    private val viewModel: PhotoCheckNavigationViewModel by viewModels()
    /**
     * Lazy, so inflation happens at first use in onCreate, once layoutInflater is ready.
     */
    private val binding by lazy { FragmentContainerBinding.inflate(layoutInflater) }

    private val backPressCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigateBack()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Lets the layout draw behind the system bars instead of being inset by them.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        setContentView(binding.root)
        // Tying the callback to this activity's lifecycle removes it when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, backPressCallback)

        lifecycleScope.launch {
            // Collection runs while the activity is at least STARTED, so navigation events are
            // handled only while the fragment state can still be changed.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.events.collect {
                        handleNavigationState(it)
                    }
                }
            }
        }
    }

    private fun navigateBack() {
        // Each shown step adds one entry, so a count of 1 means only the first screen is left. For
        // example, after Intro then Camera the count is 2, so back pops to Intro, and back again
        // finishes rather than leaving an empty container.
        if (supportFragmentManager.backStackEntryCount > 1) {
            supportFragmentManager.popBackStack()
        } else {
            finish()
        }
    }

    private fun handleNavigationState(state: PhotoCheckStep) {
        when (state) {
            PhotoCheckStep.Intro -> {
                showFragment(PhotoCheckIntroFragment())
            }

            PhotoCheckStep.Camera -> {
                showFragment(PhotoCheckCameraFragment())
            }

            PhotoCheckStep.Confirmation -> {
                showFragment(PhotoCheckConfirmationFragment())
            }

            PhotoCheckStep.Back -> {
                navigateBack()
            }

            PhotoCheckStep.Finish -> {
                // Only this path reports success, since a plain finish keeps the default
                // RESULT_CANCELED.
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    private fun showFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(
            FragmentAnimations.enter, FragmentAnimations.exit, FragmentAnimations.popEnter, FragmentAnimations.popExit,
        )
        transaction.replace(binding.container.id, fragment)
        transaction.addToBackStack(fragment.javaClass.name)
        transaction.commit()
    }
}
