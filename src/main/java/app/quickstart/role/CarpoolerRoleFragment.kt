/*
 * Offers a choice between two carpool roles and turns the role view model's submission states into
 * screen changes. Role taps go to the fragment-scoped view model, while back and step navigation
 * go to the view model shared with the host activity. Each distinct state from the role view
 * model's event flow is collected while started and handled in onSubmissionStateChanged. The
 * binding exists only between onCreateView and onDestroyView.
 */
package app.quickstart.role

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.network3.MaintenanceCallbacks
import app.onboarding2.DrivingModeSubmissionUiState
import app.ui.binding3.CarpoolerRoleBinding
import androidx.core.os.MessageDisplay
import androidx.core.os.hideGone
import androidx.core.os.showView
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import quickstart.viewmodel.CarpoolerRoleViewModel
import quickstart.viewmodel.QuickStartNavigationViewModel

class CarpoolerRoleFragment : BaseFragment() {

    @Inject lateinit var commonNavigator: MaintenanceCallbacks
    @Inject lateinit var alerterHandler: MessageDisplay

    private val roleViewModel: CarpoolerRoleViewModel by viewModels()
    /**
     * Scoped to the host activity, so other fragments of that activity see the same instance.
     */
    private val submissionViewModel: QuickStartNavigationViewModel by activityViewModels()

    private var binding: CarpoolerRoleBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because binding is null outside
     * that window.
     */
    private val getBinding get() = binding!!


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        binding = CarpoolerRoleBinding.inflate(inflater, container, false)
        return getBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the fragment does not keep the destroyed view hierarchy alive.
        binding = null
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, including a return to this screen, not only the first one.
        roleViewModel.onDismissed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            // Bound to the fragment's own lifecycle, not the view's
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // An equal state right after the last one is skipped, so two Loading emissions
                    // in a row are handled once.
                    roleViewModel.events.distinctUntilChanged().collect {
                        onSubmissionStateChanged(it)
                    }
                }
            }
        }

        getBinding.toolbar.setNavigationOnClickListener {
            submissionViewModel.navigateBack()
        }

        getBinding.driverRole.setOnClickListener {
            roleViewModel.onFirstRoleSelected()
        }

        getBinding.passengerRole.setOnClickListener {
            roleViewModel.onSecondRoleSelected()
        }
    }

    private fun onSubmissionStateChanged(state: DrivingModeSubmissionUiState) {
        val binding = getBinding

        // Only Loading shows group. NavigateToStep and ShowError hide it, and Maintenance leaves
        // it as it was.
        when (state) {
            is DrivingModeSubmissionUiState.NavigateToStep -> {
                binding.group.hideGone()
                submissionViewModel.navigateToStep(state.step)
            }
            DrivingModeSubmissionUiState.Maintenance -> {
                commonNavigator.onMaintenanceStart()
            }
            is DrivingModeSubmissionUiState.ShowError -> {
                binding.group.hideGone()
                alerterHandler.showShortMessage(state.messageRes)
            }

            DrivingModeSubmissionUiState.Loading -> {
                binding.group.showView()
            }
        }
    }
}
