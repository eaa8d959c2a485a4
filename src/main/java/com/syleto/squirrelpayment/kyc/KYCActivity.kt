/*
 * Hosts the KYC screens in one container and drives them from the view model's three flows, which
 * are collected only while the activity is at least started. Each navigation state either swaps in
 * a fragment, shows a short message or calls onMaintenanceStart. Loading state toggles the
 * progress bar, and back-permission state arms a back callback that swallows presses. Both
 * lateinit fields must be assigned before an Error or Logout state arrives.
 */
package com.syleto.squirrelpayment.kyc

import androidx.core.os.MessageDisplay
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.syleto.squirrelpayment.kyc.model.KycNavigationState
import app.databinding2.BaseFragmentBinding
import kotlinx.coroutines.launch
import kyc.address.KYCAddressFragment
import kyc.fragment.KYCFragment
import kyc.viewmodel.KycNavigationViewModel
import app.network3.MaintenanceCallbacks
import intent.util.Snackbars

class KYCActivity : KycActivityBase() {

  /**
   * Lazy, so inflation first runs from setContentView in onCreate, after super.onCreate.
   */
  private val binding by lazy { inflateBinding() }
  private val viewModel: KycNavigationViewModel by viewModels()
  private val backCallback = BackActionCallback()

  lateinit var commonNavigator: MaintenanceCallbacks
  lateinit var alerterHandler: MessageDisplay

  override fun dispatchTouchEvent(event: MotionEvent): Boolean {
    Snackbars.handleTouch(this, event)
    return super.dispatchTouchEvent(event)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(binding.root)
    onBackPressedDispatcher.addCallback(this, backCallback)

    // repeatOnLifecycle cancels the collectors when the activity drops below STARTED and
    // relaunches them on return.
    lifecycleScope.launch {
      repeatOnLifecycle(Lifecycle.State.STARTED) {
        // Each flow gets its own child coroutine because collect suspends, so a second collect in
        // the same coroutine would never start.
        launch {
          viewModel.navigationState
            .collect { onNavigation(it) }
        }
        launch {
          viewModel.pending
            .collect { onLoadingStateChange(it) }
        }
        launch {
          viewModel.actionAllowed
            .collect { onBackActionEnableStateChange(it) }
        }
      }
    }
  }

  private fun inflateBinding() =
    BaseFragmentBinding.inflate(layoutInflater)

  private fun onBackActionEnableStateChange(isBackActionEnabled: Boolean) {
    // The logic is inverted on purpose: when back is not allowed (false), the callback is enabled
    // and consumes the press.
    backCallback.isEnabled = !isBackActionEnabled
  }

  private fun onLoadingStateChange(isLoading: Boolean) {
    binding.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
  }

  private fun onNavigation(state: KycNavigationState) {
    when (state) {
      is KycNavigationState.AddressCheck -> showFragment(KYCAddressFragment())
      is KycNavigationState.GenericCheck -> showFragment(KYCFragment())
      is KycNavigationState.Error -> alerterHandler.showShortMessage(state.messageResId)
      is KycNavigationState.Logout -> commonNavigator.onMaintenanceStart()
    }
  }

  private fun showFragment(fragment: Fragment) {
    supportFragmentManager.beginTransaction().apply {
      // Replace removes whatever fragment the container held, so each state shows exactly one
      // screen.
      replace(binding.fragmentContainer.id, fragment)
      commit()
    }
  }

  /**
   * Starts disabled, so back behaves normally until actionAllowed emits false.
   */
  private class BackActionCallback : OnBackPressedCallback(false) {
    override fun handleOnBackPressed() {
      // ..nothing..
    }
  }

}
