/*
 * Shows a referee screen whose title, description and button label come from the view model's
 * progress flow. The binding exists only between onCreateView and onDestroyView, and state is
 * collected on the view lifecycle so updates never reach a cleared binding. A button click logs an
 * analytics event and opens the home screen on its planning tab.
 */
package fragment

import androidx.core.os.observeScreenView
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import binding.FragmentRefereePendingNormalBinding
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import app.referral.ui.RefereePendingNormalUiState
import navigation2.HomeContract
import referral.analytics.ReferralAnalytics
import referral.viewmodel.RefereeViewModel

class RefereePendingNormalFragment : BaseFragment3() {

    /**
     * Nullable so the view can be released in onDestroyView; getBinding throws if it is read
     * outside that window.
     */
    private var binding: FragmentRefereePendingNormalBinding? = null
    /**
     * Must be assigned before onViewCreated, or the first access throws.
     */
    lateinit var tracker: ReferralAnalytics

    private val viewModel: RefereeViewModel by viewModels()
    /**
     * The result callback is empty, so anything the home screen returns is ignored.
     */
    private val resultLauncher = registerForActivityResult(HomeContract()) {}

    private fun getBinding() = binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRefereePendingNormalBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeScreenView(tracker::trackReferralRefereeOnlyPageView)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collect the UI state only while the view is at least started.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // Null emissions are skipped, so the screen keeps its last state until a
                    // non-null one arrives.
                    viewModel.progress.filterNotNull().collect(::onRefereeInformationStateChanged)
                }
            }
        }
    }

    private fun onRefereeInformationStateChanged(uiState: RefereePendingNormalUiState) {
        val binding = getBinding()
        binding.title.text = uiState.title
        binding.description.text = uiState.description
        binding.button.text = uiState.buttonText
        // Each new state replaces the previous listener rather than adding another.
        binding.button.setOnClickListener {
            closeScreen()
        }
    }

    private fun closeScreen() {
        tracker.trackReferralRefereeOrganizeTripButtonClick()
        resultLauncher.launch(
            HomeContract.Input(
                HomeContract.Input.Tab.Planning
            )
        )
    }
}
