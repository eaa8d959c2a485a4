/*
 * Base screen for editing a trip schedule. bindViews creates or reuses the ScheduleViewModel, sets
 * the label of the post button, fills in the start and end addresses, and hooks up the progress
 * handler before calling refreshSchedule, which subclasses implement. The three provider fields
 * must be set before bindViews runs. The address view must be bound before showScheduleEditor is
 * called. Time pickers open as child dialogs with request code 1 for departure and 2 for return;
 * the vacation picker uses 3. Finishing a load or confirming a picker both lead back to
 * refreshSchedule.
 */
package com.syleto.squirrel.trip.common.schedule

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.syleto.android.localdatetime.DayOfWeek
import com.syleto.android.localdatetime.LocalDate
import com.syleto.android.localdatetime.LocalTime
import com.syleto.android.localdatetime.util.CalendarUtil
import com.syleto.squirrel.common.view.ConfirmButton
import com.syleto.squirrel.common.view.startend.LineStartEndContainerView
import com.syleto.squirrel.common.view.startend.StartEndContainerView.Endpoint
import com.syleto.squirrel.common.viewmodel.ScheduleEntryViewModel
import com.syleto.squirrel.common.viewmodel.ScheduleViewModel
import com.syleto.squirrel.common.viewmodel.ScheduleViewModelProvider
import com.syleto.squirrel.common.viewmodel.TripTypeProvider
import com.evernote.android.state.State
import app.dialogs.TimePickerDialogFragment
import app.popup.LoadingController
import trip.result.AddressViewModelProvider
import trip.result.InsetsScreen
import schedule.SchedulePresenter
import schedule.ScheduleView
import app.quickstart.common.ExtraResourceIds
import ui.vacation.datepicker.VacationDatePickerDialog
import java.util.EnumSet

abstract class TripScheduleTripFragment : InsetsScreen<SchedulePresenter>(),
    ScheduleView,
    TimePickerDialogFragment.TimePickerListener,
    LoadingController.LoadingListener {
    lateinit var tripTypeProvider: TripTypeProvider

    lateinit var addressViewModelProvider: AddressViewModelProvider

    lateinit var scheduleViewModelProvider: ScheduleViewModelProvider

    /**
     * Set only when bindViews receives a non-null view. showScheduleEditor reads it without
     * checking.
     */
    private lateinit var startEndContainerView: LineStartEndContainerView
    private var postTripButton: Button? = null

    /**
     * The state saver keeps this across recreation. bindViews sets it only when there is no saved
     * state, so after a restart it depends on that restore.
     */
    @State
    lateinit var scheduleViewModel: ScheduleViewModel

    /**
     * Fallback times of 08:00 and 17:00 that subclasses can pass to setTimeText.
     */
    val defaultDepartureTime: LocalTime = LocalTime.create(8, 0)
    val defaultArrivalTime: LocalTime = LocalTime.create(17, 0)

    /**
     * Returns the subtitle only when recurrence is shown. The dialog then gets null for this slot.
     */
    private fun getRecurrenceSubtitle(
        recurrence: Boolean,
        subtitle: String
    ): String? {
        return if (recurrence) {
            subtitle
        } else {
            null
        }
    }

    /**
     * These two helpers swap roles when recurrence is on. With recurrence true the dialog shows
     * (recurrence text, departure subtitle). With recurrence false it shows (departure subtitle,
     * null).
     */
    private fun getSubtitleText(
        recurrence: Boolean,
        subtitle: String
    ): String {
        var subtitle = subtitle
        subtitle = if (recurrence) {
            resources.getString(ExtraResourceIds.timePickerRecurrenceText)
        } else {
            subtitle
        }
        return subtitle
    }

    private fun showTimePickerDialog(
        requestCode: Int,
        subtitle: String,
        selectedDayOfWeek: DayOfWeek,
        currentHour: Int,
        currentMinute: Int,
        dialogTag: String,
        showRecurrence: Boolean
    ) {
        childFragmentManager.let {
            val subtitleText = getSubtitleText(showRecurrence, subtitle)
            val recurrenceSubtitle = getRecurrenceSubtitle(showRecurrence, subtitle)
            TimePickerDialogFragment.create(
                requestCode,
                subtitleText,
                recurrenceSubtitle,
                EnumSet.of(selectedDayOfWeek),
                currentHour,
                currentMinute,
                showRecurrence
            ).show(it, dialogTag)
        }
    }

    protected abstract val isRecurrenceAllowed: Boolean

    fun bindViews(savedInstanceState: Bundle?, startEndContainerView: LineStartEndContainerView?, btnPostTrip: ConfirmButton) {
        // On a fresh start, reuse the provider's model if there is one, otherwise create a new
        // one.
        if (savedInstanceState == null) {
            scheduleViewModel = scheduleViewModelProvider.scheduleViewModel
                ?: ScheduleViewModel.create(isRecurrenceAllowed, null, true)
        }
        // Shows the post text for a new schedule or a route edit. Shows the update text only when
        // editing an existing schedule without changing the route, for example existing=true,
        // route=false.
        val buttonText: Int = if (!scheduleViewModelProvider.isEditingExistingSchedule ||
            scheduleViewModelProvider.isEditingRoute
        ) {
            ExtraResourceIds.postTripButtonText
        } else {
            ExtraResourceIds.updateScheduleButtonText
        }
        btnPostTrip.setText(buttonText)
        postTripButton = btnPostTrip

        if (startEndContainerView != null) {
            startEndContainerView.setStartEndAddress(
                tripTypeProvider.tripType,
                addressViewModelProvider.departureAddress(),
                addressViewModelProvider.arrivalAddress()
            )

            this.startEndContainerView = startEndContainerView
        }

        // Presenter check first, then the progress wiring, and refreshSchedule last so the views
        // reflect the current model.
        getPresenter().checkEditingSchedule()
        progressStateHandler.setConfirmButton(btnPostTrip)
        // Registering this fragment is what lets onLoadingChanged refresh the schedule once
        // loading ends.
        progressStateHandler.setListener(this)
        refreshSchedule()
        // Asks for insets again now that the views are bound.
        binding.root.requestApplyInsets()
    }

    protected fun setTimeText(
        textView: TextView,
        entryViewModel: ScheduleEntryViewModel?,
        defaultIfEmpty: LocalTime
    ) {
        // Uses the entry's own time only when the entry exists and has a time set. Otherwise it
        // formats the given default.
        if (entryViewModel != null && entryViewModel.isTimeSet()) {
            textView.text = entryViewModel.getFormattedTime(context, defaultIfEmpty)
        } else {
            textView.text = CalendarUtil.formatTime(context, defaultIfEmpty)
        }
    }

    /**
     * Recurrence defaults to true unless the caller turns it off.
     */
    protected fun showDepartureTimePickerDialog(selectedDayOfWeek: DayOfWeek, currentHour: Int, currentMinute: Int, recurrence: Boolean = true) {
        showTimePickerDialog(
            1, // request code of the departure picker
            getString(ExtraResourceIds.departureTimePickerSubtitle),
            selectedDayOfWeek,
            currentHour,
            currentMinute,
            "departure_dialog_tag",
            recurrence
        )
    }

    protected fun showReturnTimePickerDialog(selectedDayOfWeek: DayOfWeek, currentHour: Int, currentMinute: Int, recurrence: Boolean = true) {
        showTimePickerDialog(
            2, // request code of the return picker
            getString(ExtraResourceIds.returnTimePickerSubtitle),
            selectedDayOfWeek,
            currentHour,
            currentMinute,
            "arrival_dialog_tag",
            recurrence
        )
    }

    override fun showScheduleEditor() {
        startEndContainerView
            .setModifyAddressEnabled { section ->
                when (section) {
                    // Tapping the start passes no address. Tapping the end passes the current
                    // departure address.
                    Endpoint.START -> scheduleViewModelProvider
                        .onEditAddressesRequested()

                    Endpoint.END -> {
                        scheduleViewModelProvider
                            .onEditAddressesRequested(
                                addressViewModelProvider.departureAddress()
                            )
                    }
                }
            }
    }

    protected fun showVacationDialog(selectedDate: LocalDate) {
        childFragmentManager.let {
            VacationDatePickerDialog
                .newInstance(3, selectedDate)
                .show(it, "VacationDialogFragment")
        }
    }

    abstract fun refreshSchedule()

    /**
     * Only the end of loading triggers a refresh. The start of loading changes nothing here.
     */
    override fun onLoadingChanged(isInProgress: Boolean) {
        if (!isInProgress) {
            refreshSchedule()
        }
    }

    /**
     * Every confirmed picker just refreshes. The request code, time and days are ignored at this
     * level.
     */
    override fun onPickerConfirmed(requestCode: Int, hour: Int, minute: Int, recurrence: EnumSet<DayOfWeek>) {
        refreshSchedule()
    }
}
