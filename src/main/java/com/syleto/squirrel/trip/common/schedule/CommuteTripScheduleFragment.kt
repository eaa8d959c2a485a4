/*
 * Shows a commute trip's week as one row per day, each with a departure and a return time, a
 * switch and a label, and writes every change into the inherited scheduleViewModel. bindView wires
 * saving and back navigation and, when the arguments ask for the full screen, also shows the
 * recurrence and driving sections. onStart builds the rows and keeps each row binding in
 * dayOfWeekBindings, keyed by RecurringDay. Picker and date dialogs report back through request
 * codes; their handlers update the view model and rebind only the affected rows through that map.
 * bindDayRow reads isFullScreenSchedule, so the flag only affects rows bound after bindView has
 * set it.
 */
package com.syleto.squirrel.trip.common.schedule

import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.SwitchCompat
import androidx.collection.ArrayMap
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syleto.android.localdatetime.DayOfWeek
import com.syleto.android.localdatetime.LocalDate
import com.syleto.android.localdatetime.LocalTime
import com.syleto.android.localdatetime.util.CalendarUtil
import com.syleto.squirrel.common.model.RecurringDay
import com.syleto.squirrel.common.model.recurrenceLabelRes
import com.syleto.squirrel.common.model.getRecurringDay
import com.syleto.squirrel.common.viewmodel.ScheduleEntryViewModel
import com.syleto.squirrel.trip.common.R
import app.databinding4.FormBinding
import app.databinding4.SettingsItemBinding
import androidx.core.os.observeScreenView
import extensions.popFragmentBackStack
import planning.analytics.PlanningAnalytics
import trip.schedule.viewmodel.CommuteTripScheduleViewModel
import ui.vacation.datepicker.VacationDatePickerDialog
import com.evernote.android.state.State
import java.util.EnumSet

class CommuteTripScheduleFragment :
    TripScheduleTripFragment(),
    VacationDatePickerDialog.Listener {

    /**
     * Kept across recreation by the state saver. Together with an empty actions layout, it decides
     * whether onStart rebuilds the rows.
     */
    @State
    var isScheduleInitialised: Boolean = false

    /**
     * Read from the arguments in bindView. While false, weekday defaults are filled in as rows
     * bind and the save button stays enabled.
     */
    private var isFullScreenSchedule = false

    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val tripScheduleViewModel by viewModels<CommuteTripScheduleViewModel> { viewModelFactory }

    lateinit var tracker: PlanningAnalytics

    /**
     * Row bindings sized for one week. addDayRows clears and refills the map, and lookups give
     * null for any day without a row.
     */
    private var dayOfWeekBindings = ArrayMap<RecurringDay, SettingsItemBinding>(CalendarUtil.DAYS_IN_A_WEEK)

    override fun onStart() {
        super.onStart()

        // Rows are built on the first start. They are also rebuilt when the layout has no
        // children, for instance a fresh view whose restored flag is already true. Once a row has
        // been bound, a later start with rows still present skips this.
        if (!isScheduleInitialised || binding.actionsLayout.childCount == 0) {
            binding.actionsLayout.addDayRows()
        }
    }

    override fun onDateSelected(requestCode: Int, date: LocalDate) {
        // 3: "until" date of the vacation picker
        if (requestCode == 3) {
            updateRecurrenceUntil(date)
        }
    }

    override fun onPickerConfirmed(
        requestCode: Int,
        hour: Int,
        minute: Int,
        recurrence: EnumSet<DayOfWeek>,
    ) {
        if (recurrence != null) {
            // For each picked day, the time is stored as departure for code 1 or as return for
            // code 2. The day's row is then rebound, because its listeners captured isTimeSet and
            // the time at their last bind. Days without a row are skipped, since getDayBinding
            // returns null for them.
            recurrence.iterator().forEach { dayOfWeek ->
                // 1: departure time, 2: return time
                when (requestCode) {
                    1 ->
                        scheduleViewModel.setDepartureTime(dayOfWeek, hour, minute)
                    2 ->
                        scheduleViewModel.setReturnTime(dayOfWeek, hour, minute)
                }

                getDayBinding(dayOfWeek.getRecurringDay())?.run {
                    bindDayRow(dayOfWeek)
                }
            }
            super.onPickerConfirmed(requestCode, hour, minute, recurrence)
        }
    }

    override fun onPickerCancelled(requestCode: Int) {
        // 1: departure time, 2: return time
        when (requestCode) {
            // This undoes the switch that opened the picker. For example, switching Monday on with
            // no departure time opens the picker without writing the enabled flag. Cancelling then
            // unchecks Monday's switch and shows defaultDepartureTime. Days that already have a
            // time are left as they are.
            1 -> scheduleViewModel.departureEntries
                .filterNot(ScheduleEntryViewModel::isTimeSet)
                .mapNotNull { getDayBinding(it.recurringDay) }
                .forEach {
                    it.switchOne.isChecked = false
                    setTimeText(it.tvDepartureTime, null, defaultDepartureTime)
                }

            // This mirrors the departure case, using switchTwo, tvReturnTime and
            // defaultArrivalTime.
            2 -> scheduleViewModel.returnEntries
                .filterNot(ScheduleEntryViewModel::isTimeSet)
                .mapNotNull { getDayBinding(it.recurringDay) }
                .forEach {
                    it.switchTwo.isChecked = false
                    setTimeText(it.tvReturnTime, null, defaultArrivalTime)
                }

            else -> {}
        }
    }

    override fun onDateDialogCancelled(requestCode: Int) {
        when (requestCode) {
            // Cancelling the until-date dialog clears the date. That turns switchSecond off and
            // shows the day rows again.
            3 -> updateRecurrenceUntil()
            else -> {}
        }
    }

    override fun refreshSchedule() {
        if (isFullScreenSchedule) {
            // On the full screen, saving is allowed only while the view model reports a valid
            // schedule.
            binding.confirmButton.isEnabled = scheduleViewModel.hasValidSchedule()
        } else {
            // Different behaviour for simplified schedule screen
            // Here the save button must always be enabled
            binding.confirmButton.isEnabled = true
        }
    }

    @LayoutRes
    override fun getLayoutId(): Int = R.layout.fragment_trip_set_schedule

    override fun isSimplifiedSchedule(): Boolean = true

    override val isRecurrenceAllowed: Boolean = false

    override fun bindView(savedInstanceState: Bundle?, bind: ViewDataBinding) {
        observeScreenView(tripScheduleViewModel::trackScreenViewEvent)

        // The callback is tied to viewLifecycleOwner, so it is removed together with the view.
        activity?.onBackPressedDispatcher
            ?.addCallback(viewLifecycleOwner, onBackPressed = this::onBackPressedCallback)

        (bind as FormBinding).run {
            confirmButton.setOnClickListener(this@CommuteTripScheduleFragment::onSaveClicked)
            bindViews(savedInstanceState, lineStartEndView, confirmButton)
        }

        // When the argument is missing, the simplified screen is used.
        isFullScreenSchedule = arguments?.getBoolean("extra_full_schedule_screen") ?: false

        if (isFullScreenSchedule) {
            showFullScreenSchedule()
        }
    }

    override fun getBinding(): FormBinding = super.getBinding() as FormBinding

    /**
     * Leaves the screen after tracking, without handing the schedule to the provider.
     */
    private fun onBackPressedCallback(callback: OnBackPressedCallback) {
        tripScheduleViewModel.trackBackNavigation()
        popFragmentBackStack()
    }

    private fun onSaveClicked(view: View) {
        // scheduleViewModel is read at click time. Copies made by the driving and recurrence
        // handlers are therefore what the provider receives.
        tripScheduleViewModel.onScheduleSave()
        scheduleViewModelProvider.onScheduleSelected(scheduleViewModel)
        scheduleViewModelProvider.onScheduleSet()
    }

    /**
     * Initialise departure/arrival time on corresponding entries and enable them.
     *
     * @param dayOfWeek Day to initialise
     */
    private fun initDefaultTimes(dayOfWeek: DayOfWeek) {
        if (dayOfWeek == DayOfWeek.SATURDAY || dayOfWeek == DayOfWeek.SUNDAY) {
            return
        }

        // Initialise departure and return time for week days
        // if they are not already set
        val departureScheduleEntry = scheduleViewModel.getDepartureScheduleEntry(dayOfWeek.getRecurringDay())
        val returnScheduleEntry = scheduleViewModel.getReturnScheduleEntry(dayOfWeek.getRecurringDay())
        // Only missing times are filled in, as 08:00 for departure and 17:00 for return, each also
        // enabled. A Monday departure already set to 07:30 keeps both its time and its enabled
        // flag.
        if (departureScheduleEntry.time == null) {
            scheduleViewModel.setDepartureTime(dayOfWeek, 8, 0)
            scheduleViewModel.setDepartureDayEnabled(dayOfWeek, true)
        }
        if (returnScheduleEntry.time == null) {
            scheduleViewModel.setReturnTime(dayOfWeek, 17, 0)
            scheduleViewModel.setReturnDayEnabled(dayOfWeek, true)
        }
    }

    private fun ViewGroup.addDayRows() {
        dayOfWeekBindings.clear()
        // Initialise all week days as per calendar current locale
        // Fill UI with every day of the week that might be exceptionally tuned.
        var dayOfWeek = CalendarUtil.getFirstDayOfWeek()

        repeat(CalendarUtil.DAYS_IN_A_WEEK) {
            val dayOfWeekBinding = SettingsItemBinding.inflate(
                this@CommuteTripScheduleFragment.context,
                R.layout.item_schedule_day,
                this,
            )
            dayOfWeekBinding.bindDayRow(dayOfWeek)
            addView(dayOfWeekBinding.root)

            // The key comes from getRecurringDay. Lookups by picker days and by view model
            // entries' recurringDay then reach the same row.
            dayOfWeekBindings[dayOfWeek.getRecurringDay()] = dayOfWeekBinding

            dayOfWeek = dayOfWeek.getNextDayOfWeek()
        }
    }

    /**
     * Bind whole row for a given day.
     *
     * @receiver Binding for given row.
     * @param dayOfWeek        Day for which binding is to be executed
     */
    private fun SettingsItemBinding.bindDayRow(dayOfWeek: DayOfWeek) {
        // In simplified mode, every rebind runs the defaults again, but initDefaultTimes only
        // touches times that are still null.
        if (!isFullScreenSchedule) {
            // Initialise default departure and return times when the full schedule screen is not shown
            initDefaultTimes(dayOfWeek)
        }

        val departEntry = scheduleViewModel.getDepartureScheduleEntry(dayOfWeek.getRecurringDay())
        val returnEntry = scheduleViewModel.getReturnScheduleEntry(dayOfWeek.getRecurringDay())

        val departueEnabled = departEntry.enabled
        val returnEnabled = returnEntry.enabled

        // Default time is going to be time from user input if time has been set by user
        val departureTime = departEntry.takeIf { it.isTimeSet() }?.time ?: defaultDepartureTime
        val arrivalTime = returnEntry.takeIf { it.isTimeSet() }?.time ?: defaultArrivalTime

        // Listeners are replaced on every bind and capture the isTimeSet flag and time of that
        // moment.
        bindDepartureListeners(dayOfWeekBinding = this, dayOfWeek, departEntry.isTimeSet(), departureTime)
        bindReturnListeners(dayOfWeekBinding = this, dayOfWeek, returnEntry.isTimeSet(), arrivalTime)

        applyDayState(dayOfWeekBinding = this, departueEnabled, returnEnabled)

        tvWeekday.text = getString(dayOfWeek.recurrenceLabelRes)

        setTimeText(tvDepartureTime, departEntry, departureTime)
        setTimeText(tvReturnTime, returnEntry, arrivalTime)

        // Set on any row bind and saved with the instance state.
        isScheduleInitialised = true
    }

    private fun bindDepartureListeners(
        dayOfWeekBinding: SettingsItemBinding,
        dayOfWeek: DayOfWeek,
        isDepartureTimeSet: Boolean,
        departTime: LocalTime,
    ) {
        dayOfWeekBinding.tvDepartureTime.setOnClickListener {
            tripScheduleViewModel.onTripEnablingChange()
            // Tapping the time always opens the picker, preset to the time captured at bind.
            showDepartureTimePickerDialog(dayOfWeek, departTime.hour, departTime.minute)
        }
        dayOfWeekBinding.switchOne.setOnClickListener { view ->
            tripScheduleViewModel.onScheduleTimeClick()
            // A non-SwitchCompat view counts as unchecked. The style follows the switch at once.
            val isChecked = (view as? SwitchCompat)?.isChecked ?: false
            if (isChecked) {
                setDepartureEnabledStyle(dayOfWeekBinding)
            } else {
                setDepartureDisabledStyle(dayOfWeekBinding)
            }
            // When a day with no time is switched on, the enabled flag is not written and the
            // picker opens instead. A confirm stores the time, and a cancel unchecks the switch
            // again.
            if (isChecked && !isDepartureTimeSet) {
                // No time set yet for this day: ask for one
                showDepartureTimePickerDialog(dayOfWeek, departTime.hour, departTime.minute)
            } else {
                scheduleViewModel.setDepartureDayEnabled(dayOfWeek, isChecked)
            }
        }
    }

    private fun bindReturnListeners(
        dayOfWeekBinding: SettingsItemBinding,
        dayOfWeek: DayOfWeek,
        isReturnTimeSet: Boolean,
        returnTime: LocalTime,
    ) {
        dayOfWeekBinding.tvReturnTime.setOnClickListener {
            tripScheduleViewModel.onTripEnablingChange()
            showReturnTimePickerDialog(dayOfWeek, returnTime.hour, returnTime.minute)
        }
        // This mirrors the departure switch, using switchTwo, tvReturnTime and labelFive.
        dayOfWeekBinding.switchTwo.setOnClickListener { view ->
            tripScheduleViewModel.onScheduleTimeClick()
            val isChecked = (view as? SwitchCompat)?.isChecked ?: false
            if (isChecked) {
                setReturnEnabledStyle(dayOfWeekBinding)
            } else {
                setReturnDisabledStyle(dayOfWeekBinding)
            }
            if (isChecked && !isReturnTimeSet) {
                // No time set yet for this day: ask for one
                showReturnTimePickerDialog(dayOfWeek, returnTime.hour, returnTime.minute)
            } else {
                scheduleViewModel.setReturnDayEnabled(dayOfWeek, isChecked)
            }
        }
    }

    /**
     * Apply (enable/disable) day UI accordingly.
     *
     * @param dayOfWeekBinding   Binding for given row.
     * @param departueEnabled    Departing point enabled for current day.
     * @param returnEnabled      Arriving point enabled for current day.
     */
    private fun applyDayState(
        dayOfWeekBinding: SettingsItemBinding,
        departueEnabled: Boolean,
        returnEnabled: Boolean,
    ) {
        // Enable switches accordingly
        dayOfWeekBinding.switchOne.isChecked = departueEnabled
        dayOfWeekBinding.switchTwo.isChecked = returnEnabled
        // The weekday label is primary when either direction is on, and neutral only when both are
        // off. The two checks never apply together.
        if (departueEnabled || returnEnabled) {
            setWeekdayEnabledStyle(dayOfWeekBinding.tvWeekday)
        }
        if (!departueEnabled && !returnEnabled) {
            setWeekdayDisabledStyle(dayOfWeekBinding.tvWeekday)
        }

        // Style departure and return times accordingly
        if (departueEnabled) {
            setDepartureEnabledStyle(dayOfWeekBinding)
        } else {
            setDepartureDisabledStyle(dayOfWeekBinding)
        }

        if (returnEnabled) {
            setReturnEnabledStyle(dayOfWeekBinding)
        } else {
            setReturnDisabledStyle(dayOfWeekBinding)
        }
    }

    private fun setDepartureDisabledStyle(dayOfWeekBinding: SettingsItemBinding) {
        // Departure styling covers labelFour and tvDepartureTime: neutral when off, primary when
        // on.
        TextViewCompat.setTextAppearance(dayOfWeekBinding.labelFour, R.style.Strapi_TextStyle_M_Neutral)
        TextViewCompat.setTextAppearance(dayOfWeekBinding.tvDepartureTime, R.style.Strapi_TextStyle_M_Neutral)
    }

    private fun setDepartureEnabledStyle(dayOfWeekBinding: SettingsItemBinding) {
        TextViewCompat.setTextAppearance(dayOfWeekBinding.labelFour, R.style.Strapi_TextStyle_M_Primary)
        TextViewCompat.setTextAppearance(dayOfWeekBinding.tvDepartureTime, R.style.Strapi_TextStyle_M_Primary)
    }

    private fun setWeekdayDisabledStyle(tvWeekday: TextView) {
        TextViewCompat.setTextAppearance(tvWeekday, R.style.Strapi_TextStyle_M_Neutral)
    }

    private fun setWeekdayEnabledStyle(tvWeekday: TextView) {
        TextViewCompat.setTextAppearance(tvWeekday, R.style.Strapi_TextStyle_M_Primary)
    }

    private fun setReturnDisabledStyle(dayOfWeekBinding: SettingsItemBinding) {
        // Return styling covers labelFive and tvReturnTime, with the same neutral and primary
        // split.
        TextViewCompat.setTextAppearance(dayOfWeekBinding.labelFive, R.style.Strapi_TextStyle_M_Neutral)
        TextViewCompat.setTextAppearance(dayOfWeekBinding.tvReturnTime, R.style.Strapi_TextStyle_M_Neutral)
    }

    private fun setReturnEnabledStyle(dayOfWeekBinding: SettingsItemBinding) {
        TextViewCompat.setTextAppearance(dayOfWeekBinding.labelFive, R.style.Strapi_TextStyle_M_Primary)
        TextViewCompat.setTextAppearance(dayOfWeekBinding.tvReturnTime, R.style.Strapi_TextStyle_M_Primary)
    }

    private fun showFullScreenSchedule() {
        binding.containerLayout.isVisible = true

        setupRecurrenceSection()
        setupDrivingSection()
    }

    private fun setupDrivingSection() {
        // The provider decides whether both the driving content and the included form are visible.
        if (scheduleViewModelProvider.showDrivingSwitch()) {
            binding.contentLayout.isVisible = true
            binding.includedForm.root.isVisible = true
        } else {
            binding.contentLayout.isVisible = false
            binding.includedForm.root.isVisible = false
        }
        // The switch is set before its listener is attached, so the initial value does not trigger
        // tracking or a copy.
        binding.switchFirst.isChecked = scheduleViewModel.driving
        binding.switchFirst.setOnCheckedChangeListener { _, isChecked ->
            onDrivingChecked(isChecked)
        }
    }

    private fun onDrivingChecked(isChecked: Boolean) {
        tracker.trackModificationProfileClick()
        // The view model is replaced by a copy. Later reads, including the one on save, see the
        // new driving value.
        scheduleViewModel = scheduleViewModel.copy(driving = isChecked)
    }

    private fun setupRecurrenceSection() {
        // The footer and its divider appear only when an existing schedule is being edited.
        if (scheduleViewModelProvider.isEditingExistingSchedule) {
            binding.footerLayout.isVisible = true
            binding.includedDivider.root.isVisible = true
        } else {
            binding.footerLayout.isVisible = false
            binding.includedDivider.root.isVisible = false
        }

        // A checked switchSecond means the schedule is disabled, the inverse of isEnabled.
        binding.switchSecond.isChecked = !scheduleViewModel.isEnabled()
        binding.switchSecond.setOnCheckedChangeListener { _, isChecked ->
            onRecurrenceToggled(isChecked)
        }
        // A stored disabledUntil date hides the day rows. A null date shows them.
        updateRecurrenceUntil(scheduleViewModel.disabledUntil)
    }

    private fun onRecurrenceToggled(isChecked: Boolean) {
        if (isChecked) {
            tracker.trackModificationDeactivateClick()
            // Checking the switch opens the vacation dialog starting from tomorrow. Its result
            // returns through the date callbacks handled under request code 3.
            val tomorrow = LocalDate.createToday().plusDays(1)
            showVacationDialog(tomorrow)
        } else {
            tracker.trackModificationActivateClick()
            // Unchecking clears the date and shows labelThird again. The null branch of
            // updateRecurrenceUntil leaves labelThird unchanged.
            updateRecurrenceUntil()
            binding.labelThird.isVisible = true
        }
    }

    /**
     * Update recurrence section with provided [untilDate].
     *
     * @param untilDate The [LocalDate] until which the schedule is valid.
     */
    private fun updateRecurrenceUntil(untilDate: LocalDate? = null) {
        // With a date, switchSecond is on, the rows and labelThird are hidden, and labelFifth
        // shows the formatted date. With null, switchSecond is off, the rows show and labelFifth
        // is hidden.
        val untilDateString = if (untilDate != null) {
            binding.switchSecond.isChecked = true
            binding.actionsLayout.isVisible = false
            binding.labelThird.isVisible = false
            getString(
                R.string.schedule_disabled_until,
                CalendarUtil.formatDate(context, untilDate),
            )
        } else {
            binding.switchSecond.isChecked = false
            binding.actionsLayout.isVisible = true
            null
        }
        binding.labelFifth.text = untilDateString
        binding.labelFifth.isVisible = untilDateString != null
        // The copy is always written, so passing null clears any stored disabledUntil.
        scheduleViewModel = scheduleViewModel.copy(disabledUntil = untilDate)
    }

    /**
     * Null means the day has no row yet. Callers skip such days.
     */
    private fun getDayBinding(recurringDay: RecurringDay) = dayOfWeekBindings[recurringDay]
}
