/*
 * Renders the BothPassengers status from the activity-shared availabilities state into a caption
 * and body text, and offers two actions. The first button goes to the fragment-scoped view model,
 * the second to the activity-scoped contact view model. Events from the fragment-scoped model
 * drive a loader: Continue shows it, ShowError and Done hide it, Done then asks for availabilities
 * again, and Dismiss hands off to the injected navigator. Both flows are collected only while the
 * view is at least STARTED.
 */
package com.syleto.squirrel.android.quickstart.presentation.ui.availabilities

import androidx.core.os.MessageDisplay
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.onboarding2.CarpoolerStatus
import app.onboarding2.AvailabilityUiEvent
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding3.LoadableActionsBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import app.network3.MaintenanceCallbacks
import app.availabilities.viewmodel.BothPassengersViewModel
import app.availabilities.viewmodel.CarpoolerAvailabilitiesViewModel
import app.availabilities.viewmodel.ContactCarpoolerViewModel

@AndroidEntryPoint
class BothPassengersFragment : BaseFragment2() {

    private val carpoolerViewModel: BothPassengersViewModel by viewModels()

    /**
     * Activity-scoped, so its state is shared with the activity's other fragments and outlives
     * this one.
     */
    private val availabilitiesViewModel: CarpoolerAvailabilitiesViewModel by activityViewModels()

    private val drivingModeViewModel: ContactCarpoolerViewModel by activityViewModels()

    @Inject lateinit var commonNavigator: MaintenanceCallbacks

    @Inject lateinit var alerterHandler: MessageDisplay

    private var _binding: LoadableActionsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = LoadableActionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped to stop holding the
        // destroyed view tree.
        _binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            toolbar.setNavigationOnClickListener {
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
            firstButton.setOnClickListener { carpoolerViewModel.becomeDriver() }
            secondButton.setOnClickListener { drivingModeViewModel.contactCarpooler() }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled on STOPPED and restarted on STARTED, so the handlers never
            // touch the binding after onDestroyView.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    carpoolerViewModel.getEvents().filterNotNull()
                        .collect(this@BothPassengersFragment::onDrivingModeStateChange)
                }
                launch {
                    // Other statuses are dropped here, so the texts keep the last BothPassengers
                    // values.
                    availabilitiesViewModel.state.filterNotNull()
                        .filterIsInstance<CarpoolerStatus.BothPassengers>()
                        .collect(this@BothPassengersFragment::onBothPassengers)
                }
            }
        }
    }

    private fun onBothPassengers(bothPassengersUiState: CarpoolerStatus.BothPassengers) {
        with(binding) {
            caption.text = bothPassengersUiState.title
            text.text = bothPassengersUiState.informativeContent
        }
    }

    private fun onDrivingModeStateChange(changeDrivingModeUiState: AvailabilityUiEvent) {
        when (changeDrivingModeUiState) {
            is AvailabilityUiEvent.ShowError -> {
                // The loader is hidden before the message so the buttons are usable again after a
                // failure.
                binding.loadableLayout.hideLoader()
                alerterHandler.showShortMessage(changeDrivingModeUiState.messageRes)
            }

            is AvailabilityUiEvent.Dismiss -> {
                commonNavigator.onMaintenanceStart()
            }
            is AvailabilityUiEvent.Continue -> {
                binding.loadableLayout.showLoader()
            }
            is AvailabilityUiEvent.Done -> {
                binding.loadableLayout.hideLoader()
                // Requesting availabilities again refreshes the shared state.
                availabilitiesViewModel.requestAvailabilities()
            }
        }
    }
}
