/*
 * Shows the holiday-mode title and informative text from the activity's availabilities view model
 * in a titled-action layout whose action button is hidden. The view is inflated in onCreateView
 * and bound again in onViewCreated. The state is collected only while the view is at least
 * STARTED, and only HolidayMode states write the texts.
 */
package com.syleto.squirrel.android.quickstart.presentation.ui.availabilities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.hideGone
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.availabilities.viewmodel.CarpoolerAvailabilitiesViewModel
import app.onboarding2.CarpoolerStatus
import app.ui.binding3.TitledActionBinding
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

/** The carpooler is on holiday: the backend's title and text, and a way back. */
class HolidayModeFragment : BaseFragment2() {

    /**
     * activityViewModels shares the activity's instance, so a state set by the activity or by
     * sibling fragments reaches this screen.
     */
    private val availabilitiesViewModel by activityViewModels<CarpoolerAvailabilitiesViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TitledActionBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = TitledActionBinding.bind(view)
        // Back goes through the activity's dispatcher; once the fragment is detached, activity is
        // null and the tap does nothing.
        binding.toolbar.setNavigationOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
        binding.actionButton.hideGone()
        viewLifecycleOwner.lifecycleScope.launch {
            // The collection is cancelled when the view drops below STARTED and restarted on the
            // next start, so the texts are never written to a stopped view.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Other statuses are skipped, so the last holiday texts stay on screen.
                availabilitiesViewModel.state.filterIsInstance<CarpoolerStatus.HolidayMode>().collect {
                    binding.titleText.text = it.title
                    binding.subtitleText.text = it.informativeContent
                }
            }
        }
    }
}
