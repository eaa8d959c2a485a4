/*
 * Shows one fragment at a time in a single container, picking the screen from each availabilities
 * status a view model emits. A second view model's contact events either open the chat screen or
 * show a short message. Both streams are collected only while the activity is started. Back
 * presses pop a back-stack entry when more than one exists; otherwise the activity finishes with
 * result code 11.
 */
package com.syleto.squirrel.android.quickstart.presentation.ui.availabilities

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.onboarding2.CarpoolerStatus
import app.onboarding2.ContactCarpoolerState
import chat.navigation.ChatChannelCarpoolerNavigationContract
import app.ui.binding3.FragmentContainerBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import app.network3.MaintenanceCallbacks
import androidx.core.os.FragmentAnimations
import androidx.core.os.MessageDisplay
import androidx.core.os.hideGone
import androidx.core.os.showView
import app.availabilities.viewmodel.CarpoolerAvailabilitiesViewModel
import app.availabilities.viewmodel.ContactCarpoolerViewModel

class CarpoolerAvailabilitiesActivity : BaseActivity() {

	private val availabilitiesViewModel: CarpoolerAvailabilitiesViewModel by viewModels()
	private val contactViewModel: ContactCarpoolerViewModel by viewModels()

	@Inject
	lateinit var alerterHandler: MessageDisplay

	@Inject
	lateinit var commonNavigator: MaintenanceCallbacks

	private val binding by lazy {
		FragmentContainerBinding.inflate(layoutInflater)
	}

	/**
	 * Enabled from the start, so every system back press goes through navigateBack instead of the
	 * default finish.
	 */
	private val onBackPressedCallback = object : OnBackPressedCallback(true) {
		override fun handleOnBackPressed() {
			navigateBack()
		}
	}

	/**
	 * Registered as a field initializer because result launchers must be registered before the
	 * activity reaches STARTED; the chat screen's result is not acted on.
	 */
	private val resultLauncher =
		registerForActivityResult(
			ChatChannelCarpoolerNavigationContract()
		) {
		}

	private fun navigateBack() {
		// With two entries, one is popped and one stays; with one or zero, the activity returns
		// result 11 and closes.
		if (supportFragmentManager.backStackEntryCount > 1) {
			supportFragmentManager.popBackStack()
		} else {
			setResult(11)
			finish()
		}
	}

	/**
	 * Loading shows the content group and Error hides it after the message; every other status
	 * except InvalidAuthToken replaces the fragment. HolidayMode passes no carpooler id, so its
	 * argument is stored as null.
	 */
	private fun onAvailabilitiesStateChanged(state: CarpoolerStatus) {
		when (state) {
			is CarpoolerStatus.Loading -> binding.contentGroup.showView()
			is CarpoolerStatus.Error -> {
				alerterHandler.showShortMessage(state.errorMessageResId)
				binding.contentGroup.hideGone()
			}

			is CarpoolerStatus.InvalidAuthToken -> commonNavigator.onMaintenanceStart()
			is CarpoolerStatus.AddressChanged -> showFragment(
				AddressChangedFragment(),
				state.carpoolerId,
			)

			is CarpoolerStatus.CarpoolerAvailabilities -> showFragment(
				AvailabilitiesFragment(),
				state.carpoolerId,
			)

			is CarpoolerStatus.BothDrivers -> showFragment(
				BothDriversFragment(),
				state.carpoolerId,
			)

			is CarpoolerStatus.BothPassengers -> showFragment(
				BothPassengersFragment(),
				state.carpoolerId,
			)

			is CarpoolerStatus.HolidayMode -> showFragment(HolidayModeFragment())
		}
	}

	private fun onContactStateChange(uiState: ContactCarpoolerState) {
		when (uiState) {
			is ContactCarpoolerState.Success -> resultLauncher.launch(
				uiState.navigationInput,
			)

			is ContactCarpoolerState.Error -> alerterHandler.showShortMessage(
				uiState.errorRes,
			)
		}
	}

	private fun showFragment(
		availabilitiesFragment: Fragment,
		carpoolerId: String? = null,
	) {
		val currentOpenedFragment =
			supportFragmentManager.findFragmentById(binding.fragmentContainer.id)
		// Nothing to do when a fragment of the same type is already shown
		if (currentOpenedFragment?.javaClass == availabilitiesFragment::class.java) {
			return
		}
		// The content group is hidden whenever a new fragment is about to be committed, so it does
		// not stay visible beside the fragment.
		binding.contentGroup.hideGone()
		// Arguments must be set before the commit so the fragment can read the id under
		// extra_carpooler_id when it is created.
		availabilitiesFragment.arguments = Bundle().apply {
			putString("extra_carpooler_id", carpoolerId)
		}
		val transaction = supportFragmentManager.beginTransaction()
		transaction.setCustomAnimations(
			FragmentAnimations.enter,
			FragmentAnimations.exit,
			FragmentAnimations.popEnter,
			FragmentAnimations.popExit,
		)
		// replace is not added to the back stack, so this transaction adds no back-stack entry for
		// navigateBack to pop.
		transaction.replace(binding.fragmentContainer.id, availabilitiesFragment)
		transaction.commit()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(binding.root)
		onBackPressedDispatcher.addCallback(
			owner = this,
			onBackPressedCallback = onBackPressedCallback,
		)
		lifecycleScope.launch {
			// Availabilities state is collected only between start and stop, so fragments are
			// committed only while the activity is visible; collection restarts each time the
			// lifecycle comes back to STARTED.
			repeatOnLifecycle(Lifecycle.State.STARTED) {
				// Null states are dropped, so the when only receives real statuses.
				availabilitiesViewModel.state.filterNotNull().collect { state ->
					onAvailabilitiesStateChanged(state = state)
				}
			}
		}
		lifecycleScope.launch {
			repeatOnLifecycle(Lifecycle.State.STARTED) {
				// Contact events also stop at STOPPED and restart on the next start, so the chat
				// screen is only launched while the activity is visible.
				contactViewModel.getContactEvents().collect { event ->
					onContactStateChange(uiState = event)
				}
			}
		}
	}
}
