/*
 * Shows a "both drivers" status screen whose title and message come from an activity-scoped view
 * model's state. The primary button asks a fragment-scoped view model to switch to passenger, and
 * its events drive a loader, an error message or a navigation callback. A Done event triggers a
 * reload on the shared view model, and the labels update from that model's state. The binding
 * exists only between onCreateView and onDestroyView, and all view access relies on it.
 */
package com.syleto.squirrel.android.quickstart.presentation.ui.availabilities

import androidx.core.os.MessageDisplay
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.onboarding2.CarpoolerStatus
import app.onboarding2.AvailabilityUiEvent
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding3.LoadableButtonBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import app.network3.MaintenanceCallbacks
import app.availabilities.viewmodel.BothDriversViewModel
import app.availabilities.viewmodel.CarpoolerAvailabilitiesViewModel
import app.availabilities.viewmodel.ContactCarpoolerViewModel

@AndroidEntryPoint
class BothDriversFragment : BaseFragment2() {

    @Inject
    lateinit var commonNavigator: MaintenanceCallbacks

    @Inject
    lateinit var alerterHandler: MessageDisplay

    /**
     * Scoped to this fragment's own view model store, unlike the two models below.
     */
    private val changeDrivingModeViewModel: BothDriversViewModel by viewModels()

    /**
     * Uses the hosting activity's store, extras and factory, so any other fragment in the same
     * activity that asks for this class gets the same instance.
     */
    private val bothDriversViewModel: CarpoolerAvailabilitiesViewModel
        by createViewModelLazy(CarpoolerAvailabilitiesViewModel::class,
            storeProducer = { requireActivity().viewModelStore },
            extrasProducer = { requireActivity().defaultViewModelCreationExtras },
            factoryProducer = { requireActivity().defaultViewModelProviderFactory }
        )
    private val availabilitiesViewModel: ContactCarpoolerViewModel
        by createViewModelLazy(ContactCarpoolerViewModel::class,
            storeProducer = { requireActivity().viewModelStore },
            extrasProducer = { requireActivity().defaultViewModelCreationExtras },
            factoryProducer = { requireActivity().defaultViewModelProviderFactory }
        )

    /**
     * Set only from onCreateView until onDestroyView. nonNullBinding throws if it is read outside
     * that window.
     */
    private var binding: LoadableButtonBinding? = null
    private val nonNullBinding get() = binding!!

    private fun onBothDrivers(bothDriversUiState: CarpoolerStatus.BothDrivers) {
        nonNullBinding.label.text = bothDriversUiState.title
        nonNullBinding.message.text = bothDriversUiState.informativeContent
    }

    private fun onDrivingModeStateChange(changeDrivingModeUiState: AvailabilityUiEvent) {
        // Continue shows the loader, while ShowError and Done hide it. Dismiss leaves the loader
        // as it is and hands control to commonNavigator.
        when (changeDrivingModeUiState) {
            is AvailabilityUiEvent.ShowError -> {
                nonNullBinding.loadableLayout.hideLoader()
                alerterHandler.showShortMessage(changeDrivingModeUiState.messageRes)
            }

            is AvailabilityUiEvent.Dismiss -> commonNavigator.onMaintenanceStart()
            is AvailabilityUiEvent.Continue -> nonNullBinding.loadableLayout.showLoader()
            is AvailabilityUiEvent.Done -> {
                nonNullBinding.loadableLayout.hideLoader()
                // Fetch availabilities after performing the change
                bothDriversViewModel.requestAvailabilities()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LoadableButtonBinding.inflate(inflater, container, false)
        return nonNullBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        nonNullBinding.toolbar.setNavigationOnClickListener(::onBackClicked)
        nonNullBinding.primaryButton.setOnClickListener(::onDrivingModeClicked)
        nonNullBinding.secondaryButton.setOnClickListener(::onAvailabilitiesClicked)

        // Collection is tied to the view's lifecycle, not the fragment's. repeatOnLifecycle
        // cancels both collectors when the view drops below STARTED and restarts them on return,
        // so no handler touches the binding after onDestroyView.
        viewLifecycleOwner.lifecycleScope
            .launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    launch {
                        // Null emissions are dropped, so the when only receives actual events.
                        changeDrivingModeViewModel.events.filterNotNull().collect(::onDrivingModeStateChange)
                    }
                    launch {
                        // Only BothDrivers states update the labels. Any other CarpoolerStatus
                        // value is skipped here.
                        bothDriversViewModel.state.filterNotNull()
                            .filterIsInstance<CarpoolerStatus.BothDrivers>()
                            .collect(::onBothDrivers)
                    }
                }
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the reference is released here.
        binding = null
    }

    private fun onBackClicked(view: View) {
        // Routes through the dispatcher so registered back callbacks run. Nothing happens if the
        // fragment is detached and activity is null.
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    /**
     * The outcome reaches this screen only through the events collected in onViewCreated.
     */
    private fun onDrivingModeClicked(view: View) = changeDrivingModeViewModel.becomePassenger()

    private fun onAvailabilitiesClicked(view: View) = availabilitiesViewModel.contactCarpooler()
}
