/*
 * Shows the completed-referral page. It inflates its binding, reports a screen view to the tracker
 * and, while the view is started, writes each non-null actionCards state from the view model into
 * the title and description. The binding exists only from onCreateView to onDestroyView.
 */
package referee

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.observeScreenView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.referral.ui.RefereeCompletedUiState
import databinding.RefereeCompletedBinding
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import referral.analytics.ReferralAnalytics
import referral.viewmodel.RefereeViewModel

/** Referee tab page once the referral is completed: its title and description. */
class RefereeCompletedFragment : RefereeHiltFragment() {
    /**
     * Set by inject on the first attach in RefereeHiltFragment, which happens before any view is
     * created.
     */
    lateinit var tracker: ReferralAnalytics

    private val viewModel: RefereeViewModel by viewModels()

    /**
     * This is null outside the view's lifetime. The !! in onStateChanged relies on collection
     * stopping before onDestroyView clears it.
     */
    private var binding: RefereeCompletedBinding? = null

    override fun inject(injector: RefereeFragmentInjector) = injector.injectRefereeCompletedFragment(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RefereeCompletedBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeScreenView(tracker::trackReferralRefereeValidatedPageView)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts again on each start and is cancelled on stop, so the texts are
            // only written while the view is at least started.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Null states are skipped, so the page keeps what it shows until a non-null state
                // arrives.
                viewModel.actionCards.filterNotNull().collect(::onStateChanged)
            }
        }
    }

    private fun onStateChanged(uiState: RefereeCompletedUiState) = with(binding!!) {
        title.text = uiState.title
        description.text = uiState.description
    }
}
