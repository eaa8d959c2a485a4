/*
 * Hosts the phone-number sign-in flow as a single container whose fragment changes on each step
 * from PhoneNumberNavigationViewModel. The activity collects the view model's step stream and then
 * calls goNext. Each step it gets replaces the shown fragment with the matching one, using
 * animations. The first step is not added to the back stack, so a back press there leaves the
 * flow.
 */
package com.syleto.squirrel.android.authentication.presentation.ui

import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui.binding9.FragmentContainerBinding
import kotlinx.coroutines.launch
import app.signin.SignUpStep2 as PhoneNumberNavigationUiState
import navigation.R
import androidx.core.os.copyExtrasToArguments
import app.authentication.navigation.PhoneNumberNavigationViewModel

class SignInPhoneNumberActivity : SignInPhoneNumberActivityBase() {
    /**
     * The lazy objects are kept apart from the delegates that read them, so neither the view model
     * nor the binding is made before first use.
     */
    private val viewModelLazy = viewModels<PhoneNumberNavigationViewModel>()
    private val viewModel by viewModelLazy
    private val bindingLazy = lazy { inflateBinding(this@SignInPhoneNumberActivity) }
    private val binding by bindingLazy

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        lifecycleScope.launch {
            // The stream is collected while the activity is at least CREATED, so steps still
            // arrive while it is stopped. Collection stops when the activity is destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.getSteps().collect(::onNavigationStateChange)
            }
        }
        // Called after the collector is launched; the step this call produces reaches
        // onNavigationStateChange through that collector.
        viewModel.goNext()
    }

    private fun onNavigationStateChange(state: PhoneNumberNavigationUiState) {
        val fragment: Fragment = when (state) {
            is PhoneNumberNavigationUiState.PhoneNumberStep -> PhoneNumberFragment()
            is PhoneNumberNavigationUiState.VerificationCodeStep -> PhoneNumberVerificationCodeFragment()
        }
        // Every step fragment gets the launching intent's extras as its arguments.
        intent.copyExtrasToArguments(fragment)
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(
            R.anim.enter, // enter anim
            R.anim.exit, // exit anim
            R.anim.pop_enter, // pop enter anim
            R.anim.pop_exit, // pop exit anim
        )
        transaction.replace(binding.fragmentContainer.id, fragment)
        // The first fragment is not stacked, so back from it closes the activity. Each later step
        // is stacked, so back returns to the step before it. This matches the close and back icons
        // that getBackStackLevel picks.
        if (supportFragmentManager.fragments.isNotEmpty()) {
            transaction.addToBackStack(fragment::class.java.name)
        }
        // A step may arrive while the activity is stopped, after its state was saved; a recreated
        // activity gets the latest step again from the view model, so the step need not be saved.
        transaction.commitAllowingStateLoss()
    }

    companion object {
        /**
         * Takes the activity explicitly because the lazy binding calls it.
         */
        private fun inflateBinding(activity: SignInPhoneNumberActivity): FragmentContainerBinding {
            return FragmentContainerBinding.inflate(activity.layoutInflater)
        }
    }
}
