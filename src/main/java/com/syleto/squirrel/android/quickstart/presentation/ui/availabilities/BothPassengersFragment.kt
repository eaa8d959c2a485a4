package com.syleto.squirrel.android.quickstart.presentation.ui.availabilities

import androidx.core.os.MessageDisplay
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.syleto.squirrel.android.quickstart.presentation.model.CarpoolerAvailabilitiesUiState
import com.syleto.squirrel.android.quickstart.presentation.model.ChangeDrivingModeUiState
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding3.LoadableActionsBinding
import es.A
import javax.inject.Inject
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import app.network3.MaintenanceCallbacks
import app.availabilities.viewmodel.BothPassengersViewModel
import app.availabilities.viewmodel.CarpoolerAvailabilitiesViewModel
import app.availabilities.viewmodel.ContactCarpoolerViewModel

@AndroidEntryPoint
class BothPassengersFragment : Fragment() {

    /**
     * Scoped to this fragment, so its events end with this screen; the two below are shared with
     * the activity and its other fragments.
     */
    private val carpoolerViewModel: BothPassengersViewModel by viewModels()

    private val availabilitiesViewModel: CarpoolerAvailabilitiesViewModel by activityViewModels()

    private val drivingModeViewModel: ContactCarpoolerViewModel by activityViewModels()

    @Inject lateinit var commonNavigator: MaintenanceCallbacks

    @Inject lateinit var alerterHandler: MessageDisplay

    private var _binding: LoadableActionsBinding? = null
    /**
     * Throws if read before onCreateView sets _binding.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached here because the fragment manager adds the returned root itself.
        _binding = LoadableActionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            toolbar.setNavigationOnClickListener {
                // Goes through the dispatcher so registered back callbacks run; does nothing when
                // detached.
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
            firstButton.setOnClickListener { carpoolerViewModel.becomeDriver() }
            secondButton.setOnClickListener { drivingModeViewModel.contactCarpooler() }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collectors are cancelled below STARTED and relaunched on each start, so views are
            // never touched while stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    carpoolerViewModel.events.A()
                        .collect(this@BothPassengersFragment::onDrivingModeStateChange)
                }
                launch {
                    // Only BothPassengers states fill this screen; other availability states are
                    // ignored.
                    availabilitiesViewModel.state.A()
                        .filterIsInstance<CarpoolerAvailabilitiesUiState.BothPassengers>()
                        .collect(this@BothPassengersFragment::onBothPassengers)
                }
            }
        }
    }

    private fun onBothPassengers(bothPassengersUiState: CarpoolerAvailabilitiesUiState.BothPassengers) {
        with(binding) {
            caption.text = bothPassengersUiState.title
            text.text = bothPassengersUiState.informativeContent
        }
    }

    private fun onDrivingModeStateChange(changeDrivingModeUiState: ChangeDrivingModeUiState) {
        when (changeDrivingModeUiState) {
            is ChangeDrivingModeUiState.ShowError -> {
                // Clears the loading shown by Continue before reporting the error.
                binding.loadableLayout.hideLoading()
                alerterHandler.showShortMessage(changeDrivingModeUiState.message)
            }

            is ChangeDrivingModeUiState.Dismiss -> {
                commonNavigator.onMaintenanceStart()
            }
            is ChangeDrivingModeUiState.Continue -> {
                binding.loadableLayout.showLoading()
            }
            is ChangeDrivingModeUiState.Done -> {
                binding.loadableLayout.hideLoading()
                // Re-requests availabilities so the shared state reflects the finished change.
                availabilitiesViewModel.requestAvailabilities()
            }
        }
    }
}
