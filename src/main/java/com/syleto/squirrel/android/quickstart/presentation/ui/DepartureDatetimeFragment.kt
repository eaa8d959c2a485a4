/*
 * Shows a date-time picker for choosing a departure time and reacts to two flows from
 * DepartureDatetimeViewModel. The state flow switches the screen between a progress bar, the
 * configured picker and an error message. The events flow reports submission results. The confirm
 * button sends the picker's current date to the view model, and a successful submission passes the
 * next step to the activity-scoped navigation view model. View access is valid only between
 * onCreateView and onDestroyView, while the binding is set.
 */
package com.syleto.squirrel.android.quickstart.presentation.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.onboarding2.DatetimeUiEvent
import app.onboarding2.TripTimeState
import app.navigation.AvailabilitiesContract
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding3.DateTimePickerBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import referral.navigation.TripRequestNavigator
import app.ui.snackbar.AppFonts
import androidx.core.os.MessageDisplay
import androidx.core.os.applyStatusBarsColorLight
import androidx.core.os.hideGone
import androidx.core.os.showView
import quickstart.viewmodel.DepartureDatetimeViewModel
import quickstart.viewmodel.QuickStartNavigationViewModel

@AndroidEntryPoint
class DepartureDatetimeFragment : QuickStartFragmentBase() {
    @Inject
    lateinit var alerterHandler: MessageDisplay

    @Inject
    lateinit var commonNavigator: TripRequestNavigator

    private val departureViewModel by viewModels<DepartureDatetimeViewModel>()

    /**
     * Scoped to the host activity, so the same instance is shared with other fragments of that
     * activity.
     */
    private val submissionViewModel by activityViewModels<QuickStartNavigationViewModel>()

    /**
     * Registered when the fragment is constructed, as the Activity Result API requires, and the
     * returned result is ignored.
     */
    private val datetimePickerLauncher =
        registerForActivityResult(AvailabilitiesContract()) { /* no-op */ }

    private var _binding: DateTimePickerBinding? = null

    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView.
     */
    private val binding: DateTimePickerBinding
        get() = _binding!!

    // region State rendering

    private fun onStepStateChange(state: TripTimeState) {
        // An Empty state leaves the screen instead of rendering anything.
        when (state) {
            is TripTimeState.Empty -> commonNavigator.navigateBack()

            TripTimeState.Placeholder -> {
                binding.dateTimePicker.hideGone()
                binding.loadableLayout.hideGone()
                binding.progressBar.showView()
            }

            is TripTimeState.Success -> onPreferenceLoaded(state)

            is TripTimeState.Error -> {
                // Only the progress bar is hidden here, so the picker stays hidden if the error
                // follows a Placeholder.
                binding.progressBar.hideGone()
                alerterHandler.showShortMessage(state.errorMessage)
            }
        }
    }

    private fun onStepSubmissionStateChange(state: DatetimeUiEvent) {
        // Each outcome after SubmissionLoadedState hides the loader that state showed, except
        // SubmissionLoadingState, which navigates back.
        when (state) {
            is DatetimeUiEvent.SubmissionLoadedState -> binding.loadableLayout.showLoader()
            is DatetimeUiEvent.SubmissionErrorState -> {
                binding.loadableLayout.hideLoader()
                alerterHandler.showShortMessage(state.errorMessage)
            }

            is DatetimeUiEvent.SubmissionLoadingState -> commonNavigator.navigateBack()
            is DatetimeUiEvent.SubmissionSuccessState -> {
                binding.loadableLayout.hideLoader()
                // The activity-scoped view model receives the step, so moving to it happens
                // outside this fragment.
                submissionViewModel.navigateToStep(state.step)
            }

            is DatetimeUiEvent.SubmissionFailureState -> {
                binding.loadableLayout.hideLoader()
                alerterHandler.showPersistentError(state.message)
            }
        }
    }

    private fun onPreferenceLoaded(success: TripTimeState.Success) {
        binding.group.showView()

        // The subtitle and divider follow the same flag, so the clickable subtitle appears only
        // when that option is offered.
        binding.subtitleText.isVisible = success.shouldDisplayMultipleTripOption

        binding.divider.isVisible = success.shouldDisplayMultipleTripOption

        binding.messageText.setText(success.title)
        binding.confirmButton.setText(success.ctaContent)

        binding.progressBar.hideGone()
        binding.dateTimePicker.showView()
        binding.loadableLayout.showView()
        binding.dateTimePicker.setMaxDate(success.maxDate)
        binding.dateTimePicker.setMinDate(success.minDate)
        binding.dateTimePicker.setStepSizeMinutes(success.stepInMinutes)
        binding.dateTimePicker.setDefaultDate(success.suggestedDate)
        // The font is looked up again each time a Success state is rendered.
        val font = ResourcesCompat.getFont(requireContext(), AppFonts.regular)
        binding.dateTimePicker.setTypeface(font)

        // The listener captures this Success, so a click uses the carpoolerId from the most
        // recently rendered state.
        binding.subtitleText.setOnClickListener { launchDatetimePicker(success) }
    }

    private fun launchDatetimePicker(success: TripTimeState.Success) {
        // The skip is tracked before the picker activity is launched.
        departureViewModel.trackSkip()
        datetimePickerLauncher.launch(success.carpoolerId)
    }

    // endregion

    // region UI events

    private fun applyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        // The top inset of the system bars becomes the root's top margin, and returning CONSUMED
        // keeps child views from receiving the insets.
        val inset = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        binding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = inset.top
        }
        return WindowInsetsCompat.CONSUMED
    }

    private fun submitSelectedDate(view: View) {
        // Reads the picker's date at click time, not the suggested default.
        departureViewModel.submitStep(binding.dateTimePicker.date)
    }

    private fun handleBackPressed(view: View) {
        // Routes through the dispatcher so registered back callbacks run as they would for a
        // system back press.
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    // endregion

    // region Fragment lifecycle

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DateTimePickerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared because the fragment can outlive its view, which would otherwise be kept alive
        // through the binding.
        _binding = null
    }

    override fun onResume() {
        super.onResume()

        applyStatusBarsColorLight(true)
        // Runs on every resume, so returning to this screen tracks it again.
        departureViewModel.trackNext()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ViewCompat.setOnApplyWindowInsetsListener(view, ::applyWindowInsets)
        // Each flow gets its own coroutine because collect suspends, and repeatOnLifecycle stops
        // collection below STARTED and restarts it on return.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                departureViewModel.state.collect(::onStepStateChange)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                departureViewModel.events.collect(::onStepSubmissionStateChange)
            }
        }
        binding.confirmButton.setOnClickListener(::submitSelectedDate)
        binding.toolbar.setNavigationOnClickListener(::handleBackPressed)
    }

    // endregion
}
