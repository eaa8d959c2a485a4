/*
 * Shows the expired-referral screen by inflating a view binding, filling title and description
 * from the view model's state flow, and tracking page views and link clicks. The binding exists
 * only between onCreateView and onDestroyView. States are collected while the view is at least
 * STARTED, null states are skipped, and each state rewrites the texts and reattaches the link
 * span.
 */
package referee

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import referral.analytics.ReferralAnalytics
import databinding.RefereeExpiredBinding
import design.R
import androidx.core.os.observeScreenView
import androidx.core.os.openCustomTab
import androidx.core.os.setClickableSpansForSubstring
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import app.referral.ui.RefereeExpiredUiState
import referral.viewmodel.RefereeViewModel

class RefereeExpiredFragment : BaseFragment() {
    lateinit var tracker: ReferralAnalytics

    private val viewModel: RefereeViewModel by viewModels()

    private var binding: RefereeExpiredBinding? = null

    /**
     * Throws if called before onCreateView or after onDestroyView, because binding is null then.
     */
    private fun getBinding(): RefereeExpiredBinding = binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RefereeExpiredBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops the reference to the destroyed view hierarchy while the
        // fragment object may outlive it.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeScreenView(tracker::trackReferralRefereeExpiredPageView)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled below STARTED and restarted on return, so no state is
            // applied to a stopped view.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.stepDetails.filterNotNull()
                        .collect(::onRefereeInformationStateChanged)
                }
            }
        }
    }

    private fun onRefereeInformationStateChanged(uiState: RefereeExpiredUiState): TextView = with(getBinding()) {
        title.text = uiState.title
        descriptionText.text = uiState.description.text
        // The trailing lambda records the article click, then opens the description URL in a
        // custom tab.
        descriptionText.setClickableSpansForSubstring(
            substring = uiState.description.linkText,
            isTextUnderlined = true,
            textStyle = R.style.Categories_1_SinkBlue
        ) {
            tracker.trackReferralRefereeExpiredArticleButtonClick()
            openCustomTab(uiState.description.url)
        }
        descriptionText
    }
}
