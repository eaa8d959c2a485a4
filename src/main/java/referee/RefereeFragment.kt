/*
 * Hosts the referee screen: it swaps a child fragment inside its container to match the view
 * model's current status, and reflects loading, error and close signals from the same view model.
 * The view binding lives only between onCreateView and onDestroyView, and every flow is collected
 * only while the view is at least started. Status values go through
 * onRefereeInformationStateChanged into showFragment, which replaces the child and records a back
 * stack entry. Errors become short messages, loading toggles the loader view, and close events
 * call onMaintenanceStart on the injected callbacks.
 */
package referee

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import referral.analytics.ReferralAnalytics
import dagger.hilt.android.AndroidEntryPoint
import databinding.RefereeBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import app.referral.ui.RefereeStatus as RefereeNavigationUiState
import fragment.RefereePendingNormalFragment
import app.network3.MaintenanceCallbacks
import androidx.core.os.MessageDisplay
import androidx.core.os.observeScreenView
import referral.viewmodel.RefereeViewModel

@AndroidEntryPoint
class RefereeFragment : BaseFragment2() {

    private val viewModel by viewModels<RefereeViewModel>()

    private var binding: RefereeBinding? = null
    /**
     * Throws IllegalStateException when read before onCreateView or after onDestroyView, because
     * binding is null then.
     */
    private val requireBinding get() = checkNotNull(binding)

    @Inject
    lateinit var commonNavigator: MaintenanceCallbacks

    @Inject
    lateinit var alerterHandler: MessageDisplay

    @Inject
    lateinit var tracker: ReferralAnalytics
    private fun onError(messageResId: Int) = alerterHandler.showShortMessage(messageResId)
    private fun onLoadingStateChange(isLoading: Boolean) {
        requireBinding.referralLoader.isVisible = isLoading
    }

    /**
     * The when covers all four statuses, and each one builds a new child instance; showFragment
     * decides whether that instance is actually used.
     */
    private fun onRefereeInformationStateChanged(state: RefereeNavigationUiState) =
        when(state) {
            is RefereeNavigationUiState.PendingNormal -> showFragment(RefereePendingNormalFragment())
            is RefereeNavigationUiState.PendingEsc -> showFragment(RefereePendingEscFragment())
            is RefereeNavigationUiState.Completed -> showFragment(RefereeCompletedFragment())
            is RefereeNavigationUiState.Expired -> showFragment(RefereeExpiredFragment())
        }

    private fun showFragment(refereeFragment: Fragment) {
        val fragmentManager = childFragmentManager
        val current = fragmentManager.findFragmentById(requireBinding.container.id)
        // Children are compared by class only, so if the container already shows a Completed
        // child, a second Completed status discards the new instance and adds no duplicate back
        // stack entry.
        if (current != null && current.javaClass == refereeFragment.javaClass) return
        val transaction = fragmentManager.beginTransaction()
        transaction.replace(
                requireBinding.container.id, refereeFragment)
        // Every real replacement pushes one entry named after the child's class, so Back returns
        // to the previously shown child.
        transaction.addToBackStack(refereeFragment.javaClass.name)
        transaction.commit()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = RefereeBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the destroyed view hierarchy is not kept alive by the fragment.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeScreenView(tracker::trackReferralRefereePageView)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and relaunched when it is
            // started again, and each flow has its own child coroutine so one slow flow cannot
            // block the others.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // Repeats of the same state inside one started period are skipped, so the
                    // child is not replaced again. A restart begins a fresh collection, so its
                    // first state passes through; showFragment then keeps a child of that class.
                    viewModel.stepList
                        .filterNotNull()
                        .distinctUntilChanged()
                        .collect(::onRefereeInformationStateChanged)
                }
                launch { viewModel.errorMessages.collect(::onError) }
                launch { viewModel.loading.collect(::onLoadingStateChange) }
                // The emitted value is ignored, and each emission calls onMaintenanceStart once.
                launch { viewModel.closeEvents.collect { commonNavigator.onMaintenanceStart() } }
            }
        }
    }
}
