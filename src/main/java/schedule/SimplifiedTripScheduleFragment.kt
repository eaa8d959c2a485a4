/*
 * Single-screen schedule editor in which one departure time and one return time are picked and
 * then written to every day of the week, with only Monday to Friday left enabled. bindView wires
 * the confirm and label clicks and binds the entries of the first day of the week. Time clicks
 * open pickers, and each confirmed result is stored for all days through scheduleViewModel and
 * then rebound. Confirming fills unset days with defaults before handing the schedule to
 * scheduleViewModelProvider. The label hands the schedule over and lets the presenter navigate.
 */
package schedule

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import com.syleto.android.localdatetime.DayOfWeek
import com.syleto.android.localdatetime.LocalTime
import com.syleto.android.localdatetime.util.CalendarUtil
import com.syleto.squirrel.common.model.getRecurringDay
import com.syleto.squirrel.common.viewmodel.ScheduleEntryViewModel
import app.databinding4.ConfirmDialogBinding as FragmentSimplifiedTripScheduleBinding
import com.syleto.squirrel.trip.common.schedule.TripScheduleTripFragment
import java.util.EnumSet
import javax.inject.Inject
import androidx.core.os.observeScreenView
import planning.analytics.PlanningAnalytics
import trip.result.LayoutIds

class SimplifiedTripScheduleFragment : TripScheduleTripFragment() {

    @Inject
    lateinit var tracker: PlanningAnalytics

    /**
     * Holds every DayOfWeek constant. Picker confirmation and posting iterate it, so a single
     * chosen time applies to every day.
     */
    private val allDays: EnumSet<DayOfWeek> = EnumSet.allOf(DayOfWeek::class.java)

    override fun getBinding(): FragmentSimplifiedTripScheduleBinding = super.getBinding() as FragmentSimplifiedTripScheduleBinding

    // region lifecycle

    override fun getLayoutId() = LayoutIds.simplifiedTripSchedule

    val isBackEnabled = false

    override val isRecurrenceAllowed = false

    /**
     * Reports false to callers such as SchedulePresenter.checkEditingSchedule, so that check never
     * opens the editor when this fragment is the view.
     */
    override fun isSimplifiedSchedule() = false

    override fun bindView(savedInstanceState: Bundle?, viewDataBinding: ViewDataBinding) {
        observeScreenView(tracker::trackPlanningPublicationScheduleOverviewScreenViewEvent)
        viewDataBinding as FragmentSimplifiedTripScheduleBinding
        viewDataBinding.confirmButton.setOnClickListener{onPostTripClick(it)}
        bindViews(savedInstanceState, null, viewDataBinding.confirmButton)
        viewDataBinding.labelView.setOnClickListener{onContinueClick(it)}
        // Binds the time views' texts and click handlers; without this step they have no listeners
        // until a picker is confirmed.
        applyDefaultSchedule()
    }

    /**
     * Binds the schedule entries of the first day of the week.
     */
    private fun applyDefaultSchedule() {
        // The !! throws if CalendarUtil returns no first day of the week.
        val dayOfWeek = CalendarUtil.getFirstDayOfWeek()!!
        bindScheduleEntries(
            dayOfWeek,
            scheduleViewModel.getDepartureScheduleEntry(dayOfWeek.getRecurringDay()),
            scheduleViewModel.getReturnScheduleEntry(dayOfWeek.getRecurringDay()))
    }

    private fun bindScheduleEntries(
        dayOfWeek: DayOfWeek,
        departScheduleEntry: ScheduleEntryViewModel,
        returnScheduleEntry: ScheduleEntryViewModel
    ) {
        setTimeText(binding.dateView, departScheduleEntry, defaultDepartureTime)
        setTimeText(binding.noteView, returnScheduleEntry, defaultArrivalTime)
        // When an entry has no time, the picker start falls back to 8:00 for departure and 17:00
        // for return, the same values applyDefaultTimes writes.
        val initialDepartureTime = if (departScheduleEntry.isTimeSet()) departScheduleEntry.time!! else LocalTime.create(8, 0)
        val initialReturnTime = if (returnScheduleEntry.isTimeSet()) returnScheduleEntry.time!! else LocalTime.create(17, 0)
        // Listeners capture dayOfWeek and the start times at bind time, so each rebind replaces
        // them with fresh values.
        binding.dateView.setOnClickListener { onDepartureTimeClick(dayOfWeek, initialDepartureTime, it) }
        binding.noteView.setOnClickListener { onReturnTimeClick(dayOfWeek, initialReturnTime, it) }
    }

    private fun onDepartureTimeClick(dayOfWeek: DayOfWeek, initialDepartureTime: LocalTime, view: View) {
        tracker.trackPublicationScheduleHomeClick()
        showDepartureTimePickerDialog(dayOfWeek, initialDepartureTime.hour, initialDepartureTime.minute, false)
    }

    private fun onReturnTimeClick(dayOfWeek: DayOfWeek, initialReturnTime: LocalTime, view: View){
        tracker.trackPublicationScheduleWorkClick()
        showReturnTimePickerDialog(dayOfWeek, initialReturnTime.hour, initialReturnTime.minute, false)
    }

    // Monday to Friday are working days
    private fun isWorkingDay(dayOfWeek: DayOfWeek): Boolean {
        // Working days are the complement of Saturday and Sunday; for example, WEDNESDAY gives
        // true and SUNDAY false. Both sets are rebuilt on each call.
        val weekend = EnumSet.of(DayOfWeek.SATURDAY, DayOfWeek.SUNDAY)
        val workingDays = EnumSet.complementOf(weekend)
        return workingDays.contains(dayOfWeek)
    }

    override fun refreshSchedule() {
        // Every schedule refresh re-enables the confirm button, whatever the entries hold.
        binding.confirmButton.isEnabled = true
    }

    /**
     * When a picker is dismissed, each entry without a time resets its view (dateView or noteView)
     * to the default text, once per unset entry. Other request codes change nothing.
     */
    override fun onPickerCancelled(requestCode: Int) {
        // 1: departure times, 2: return times
        when (requestCode) {
            1 -> {
                val entries = scheduleViewModel.departureEntries
                for (departScheduleEntry in entries) {
                    if (!departScheduleEntry.isTimeSet()) {
                        setTimeText(binding.dateView, null, defaultDepartureTime)
                    }
                }
            }
            2 -> {
                val entries = scheduleViewModel.returnEntries
                for (returnScheduleEntry in entries) {
                    if (!returnScheduleEntry.isTimeSet()) {
                        setTimeText(binding.noteView, null, defaultArrivalTime)
                    }
                }
            }
        }
    }

    override fun onPickerConfirmed(
        requestCode: Int,
        hour: Int,
        minute: Int,
        recurrence: EnumSet<DayOfWeek>
    ) {
        // The chosen time is written to every day, not only to the picked recurrence. For example,
        // confirming a 7:30 departure sets 7:30 on all days, enabled Monday to Friday and disabled
        // at weekends. Views are rebound per day, so the last day iterated supplies the final
        // listeners.
        recurrence?.let {
            for (dayOfWeek in allDays) {
                // 1: departure times, 2: return times
                when (requestCode) {
                    1 -> setDefaultDepartureTime(dayOfWeek, hour, minute)
                    2 -> setDefaultReturnTime(dayOfWeek, hour, minute)
                }
                bindScheduleEntries(
                    dayOfWeek,
                    scheduleViewModel.getDepartureScheduleEntry(dayOfWeek.getRecurringDay()),
                    scheduleViewModel.getReturnScheduleEntry(dayOfWeek.getRecurringDay()))
            }

            // The superclass receives allDays rather than the picker's recurrence.
            super.onPickerConfirmed(requestCode, hour, minute, allDays)
        }
    }

    private fun onPostTripClick(view: View) {
        tracker.trackPublicationScheduleValidateClick()
        // Apply default times if not set
        for (dayOfWeek in allDays) {
            // Only days still lacking a time are filled, so times picked earlier are kept, and
            // each filled day is enabled only if it is a working day.
            applyDefaultTimes(dayOfWeek)
        }
        // The provider receives the schedule before onScheduleSet is called.
        scheduleViewModelProvider.onScheduleSelected(scheduleViewModel)
        scheduleViewModelProvider.onScheduleSet()
    }

    private fun onContinueClick(view: View) {
        // Unlike the confirm button, this path applies no defaults and leaves navigation to the
        // presenter's submitSchedule.
        scheduleViewModelProvider.onScheduleSelected(scheduleViewModel)
        presenter.submitSchedule()
    }

    /**
     * Default to 8:00 / 17:00
     *
     * @param dayOfWeek the [DayOfWeek]
     */
    private fun applyDefaultTimes(dayOfWeek: DayOfWeek) {
        // Departure and return are checked separately. For example, a day with only a 9:00
        // departure keeps it and gets a 17:00 return.
        if (!scheduleViewModel.getDepartureScheduleEntry(dayOfWeek.getRecurringDay()).isTimeSet()) {
            setDefaultDepartureTime(dayOfWeek, 8, 0)
        }
        if (!scheduleViewModel.getReturnScheduleEntry(dayOfWeek.getRecurringDay()).isTimeSet()) {
            setDefaultReturnTime(dayOfWeek, 17, 0)
        }
    }

    private fun setDefaultDepartureTime(dayOfWeek: DayOfWeek, hour: Int, minute: Int) {
        // Shared by picker confirmation and default filling. It always sets the time but enables
        // the day only on working days, so weekend entries get a time yet stay disabled.
        val isWorkingDay = isWorkingDay(dayOfWeek)
        scheduleViewModel.setDepartureTime(dayOfWeek, hour, minute)
        scheduleViewModel.setDepartureDayEnabled(dayOfWeek, isWorkingDay)
    }

    private fun setDefaultReturnTime(dayOfWeek: DayOfWeek, hour: Int, minute: Int) {
        val isWorkingDay = isWorkingDay(dayOfWeek)
        // Same steps as setDefaultDepartureTime, applied to the return entry.
        scheduleViewModel.setReturnTime(dayOfWeek, hour, minute)
        scheduleViewModel.setReturnDayEnabled(dayOfWeek, isWorkingDay)
    }
}
