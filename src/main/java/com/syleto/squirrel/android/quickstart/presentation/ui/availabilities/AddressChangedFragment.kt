/*
 * Shows an address-changed screen whose title and subtitle come from the shared availabilities
 * state, and whose action button asks the contact view model to contact the carpooler. Both view
 * models are scoped to the activity, so this fragment sees the same state and triggers the same
 * instance as other screens in that activity. Text updates arrive through a flow collected only
 * while the view is started. The view binding exists only between onCreateView and onDestroyView.
 */
package com.syleto.squirrel.android.quickstart.presentation.ui.availabilities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.onboarding2.CarpoolerStatus
import app.ui.binding3.TitledActionBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import androidx.core.os.MessageDisplay
import app.availabilities.viewmodel.CarpoolerAvailabilitiesViewModel
import app.availabilities.viewmodel.ContactCarpoolerViewModel

class AddressChangedFragment : BaseFragment2() {

    @Inject
    lateinit var messageDisplay: MessageDisplay

    private val addressChangedViewModel by activityViewModels<ContactCarpoolerViewModel>()
    private val availabilitiesViewModel by activityViewModels<CarpoolerAvailabilitiesViewModel>()

    private var _binding: TitledActionBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so any use must stay within the
     * view lifecycle.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = TitledActionBinding.inflate(inflater, container, false)
        .also { _binding = it }
        .root

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here keeps the fragment from holding views after they are
        // destroyed.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener(::navigateBack)
        binding.actionButton.setOnClickListener(::confirmAddress)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarts on each
            // return to STARTED.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // Null states and every other status type are skipped, so only an
                    // AddressChanged status changes the text.
                    availabilitiesViewModel.state.filterNotNull()
                        .filterIsInstance<CarpoolerStatus.AddressChanged>()
                        .collect(::onAddressChanged)
                }
            }
        }
    }

    private fun onAddressChanged(addressChangedUiState: CarpoolerStatus.AddressChanged) {
        binding.titleText.setText(addressChangedUiState.title)
        binding.subtitleText.setText(addressChangedUiState.informativeContent)
    }

    private fun navigateBack(view: View) {
        // Does nothing once the fragment is detached and activity is null.
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    private fun confirmAddress(view: View) {
        addressChangedViewModel.contactCarpooler()
    }
}
