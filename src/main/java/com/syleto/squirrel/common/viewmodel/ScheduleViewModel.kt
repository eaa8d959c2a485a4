/*
 * Schedule of departure and return entries, plus a driving flag and an optional disabledUntil
 * date. It is a parcelable value whose entry lists are changed in place. The lists are the
 * parcelled state. Two maps keyed by RecurringDay index those lists; they are skipped when
 * parcelling and are built lazily on first lookup. Setters look up an entry by day, make a
 * modified copy and swap it into both the list and the map. The create factories fill every
 * weekday, and optionally NONE, with disabled defaults before any supplied entries overwrite them.
 */
package com.syleto.squirrel.common.viewmodel

import android.os.Parcelable
import androidx.collection.ArrayMap
import com.syleto.android.localdatetime.DayOfWeek
import com.syleto.android.localdatetime.LocalDate
import com.syleto.android.localdatetime.util.CalendarUtil
import com.syleto.squirrel.common.model.RecurringDay
import com.syleto.squirrel.common.model.getRecurringDay
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class ScheduleViewModel(
    val disabledUntil: LocalDate?,
    val driving: Boolean,
    val departureEntries: MutableList<ScheduleEntryViewModel>,
    val returnEntries: MutableList<ScheduleEntryViewModel>
) : Parcelable {

    /**
     * Index of departureEntries by recurringDay. It is valid only after indexSchedulesIfNeeded has
     * run, including after unparcelling.
     */
    @IgnoredOnParcel
    private lateinit var departureEntriesMap: MutableMap<RecurringDay, ScheduleEntryViewModel>

    @IgnoredOnParcel
    private lateinit var returnEntriesMap: MutableMap<RecurringDay, ScheduleEntryViewModel>

    /**
     * Builds both maps if either one is missing; once built, they are never rebuilt. If two list
     * entries share a recurringDay, the later one wins in the map. Changes made to the lists
     * elsewhere are not reflected in the maps.
     */
    private fun indexSchedulesIfNeeded() {
        if (!::departureEntriesMap.isInitialized || !::returnEntriesMap.isInitialized) {
            departureEntriesMap = ArrayMap(departureEntries.size)
            returnEntriesMap = ArrayMap(returnEntries.size)
            departureEntries.forEach { departureEntriesMap[it.recurringDay] = it }
            returnEntries.forEach { returnEntriesMap[it.recurringDay] = it }
        }
    }

    /**
     * Removes the old entry by equality and then appends the new one, so the replaced day moves to
     * the end of the list. With no old entry, remove(null) finds nothing and the new entry is just
     * added. The maps must already be built.
     */
    private fun replaceScheduleEntry(
        entriesList: MutableList<ScheduleEntryViewModel>,
        entriesMap: MutableMap<RecurringDay, ScheduleEntryViewModel>,
        newEntry: ScheduleEntryViewModel
    ) {
        val oldEntry = entriesMap[newEntry.recurringDay]
        entriesList.remove(oldEntry)
        entriesList.add(newEntry)
        entriesMap[newEntry.recurringDay] = newEntry
    }

    /**
     * getValue throws NoSuchElementException for a day with no entry. For example, NONE throws on
     * a schedule created without includeNonRecurrent.
     */
    fun getDepartureScheduleEntry(recurringDay: RecurringDay): ScheduleEntryViewModel {
        indexSchedulesIfNeeded()
        return departureEntriesMap.getValue(recurringDay)
    }

    fun getReturnScheduleEntry(recurringDay: RecurringDay): ScheduleEntryViewModel {
        indexSchedulesIfNeeded()
        return returnEntriesMap.getValue(recurringDay)
    }

    /**
     * Only departure times count, and enabled flags are ignored. Return times alone do not make a
     * schedule valid.
     */
    fun hasValidSchedule(): Boolean = departureEntries.any { it.isTimeSet() }

    /**
     * A null date means enabled. Any date, past or future, counts as disabled.
     */
    fun isEnabled(): Boolean = disabledUntil == null

    /**
     * Setting a time also enables the day. The lookup indexes the maps first, so
     * departureEntriesMap is ready before replaceScheduleEntry uses it.
     */
    fun setDepartureTime(dayOfWeek: DayOfWeek, hour: Int, minute: Int) {
        val newTime = com.syleto.android.localdatetime.LocalTime.create(hour, minute)
        val newEntryViewModel = getDepartureScheduleEntry(dayOfWeek.getRecurringDay())
            .withTimeAndEnabled(newTime, true)
        replaceScheduleEntry(departureEntries, departureEntriesMap, newEntryViewModel)
    }

    fun setDepartureDayEnabled(dayOfWeek: DayOfWeek, enabled: Boolean) {
        indexSchedulesIfNeeded()
        // Only the enabled flag changes; any existing time and date are kept.
        val newEntryViewModel = getDepartureScheduleEntry(dayOfWeek.getRecurringDay()).withEnabled(enabled)
        replaceScheduleEntry(departureEntries, departureEntriesMap, newEntryViewModel)
    }

    fun setReturnTime(dayOfWeek: DayOfWeek, hour: Int, minute: Int) {
        val newTime = com.syleto.android.localdatetime.LocalTime.create(hour, minute)
        // Works like setDepartureTime, but on the return list and map.
        val newEntryViewModel = getReturnScheduleEntry(dayOfWeek.getRecurringDay())
            .withTimeAndEnabled(newTime, true)
        replaceScheduleEntry(returnEntries, returnEntriesMap, newEntryViewModel)
    }

    fun setReturnDayEnabled(dayOfWeek: DayOfWeek, enabled: Boolean) {
        indexSchedulesIfNeeded()
        // Only the enabled flag of the return entry changes; its time is kept.
        val newEntryViewModel = getReturnScheduleEntry(dayOfWeek.getRecurringDay()).withEnabled(enabled)
        replaceScheduleEntry(returnEntries, returnEntriesMap, newEntryViewModel)
    }

    companion object {
        @JvmStatic
        fun create(
            includeNonRecurrent: Boolean,
            disabledUntil: LocalDate?,
            driving: Boolean
        ): ScheduleViewModel {

            // This is only a capacity hint: the week's days plus one slot when a NONE entry will
            // be added by the other create.
            val size = CalendarUtil.DAYS_IN_A_WEEK +
                if (includeNonRecurrent) 1 else 0

            val departureEntries = ArrayList<ScheduleEntryViewModel>(size)
            val returnEntries = ArrayList<ScheduleEntryViewModel>(size)

            // These disabled weekday defaults are passed on as the supplied entries. The second
            // create adds the NONE entries when includeNonRecurrent is set.
            for (dayOfWeek in DayOfWeek.values()) {
                departureEntries.add(ScheduleEntryViewModel.createRecurring(dayOfWeek))
                returnEntries.add(ScheduleEntryViewModel.createRecurring(dayOfWeek))
            }

            return create(departureEntries, returnEntries, includeNonRecurrent, disabledUntil, driving)
        }

        @JvmStatic
        fun create(
            departureEntries: List<ScheduleEntryViewModel>,
            returnEntries: List<ScheduleEntryViewModel>,
            includeNonRecurrent: Boolean,
            disabledUntil: LocalDate?,
            driving: Boolean
        ): ScheduleViewModel {

            val size = CalendarUtil.DAYS_IN_A_WEEK

            // This is a size hint; adding a NONE key can grow the map past it.
            val departureMap = ArrayMap<RecurringDay, ScheduleEntryViewModel>(size)
            val returnMap = ArrayMap<RecurringDay, ScheduleEntryViewModel>(size)

            // Defaults go in first, then supplied entries overwrite them by recurringDay. Missing
            // days get a disabled entry, and a repeated day keeps the last one supplied. A
            // supplied NONE entry is kept even when includeNonRecurrent is false.
            for (dayOfWeek in DayOfWeek.values()) {
                departureMap[dayOfWeek.getRecurringDay()] = ScheduleEntryViewModel.createRecurring(dayOfWeek)
                returnMap[dayOfWeek.getRecurringDay()] = ScheduleEntryViewModel.createRecurring(dayOfWeek)
            }

            if (includeNonRecurrent) {
                departureMap[RecurringDay.NONE] = ScheduleEntryViewModel.createNonRecurring()
                returnMap[RecurringDay.NONE] = ScheduleEntryViewModel.createNonRecurring()
            }

            departureEntries.forEach { departureMap[it.recurringDay] = it }
            returnEntries.forEach { returnMap[it.recurringDay] = it }

            // The map values are copied into new lists. Their order follows the ArrayMap's
            // internal ordering, not the order of the input lists.
            return ScheduleViewModel(
                disabledUntil,
                driving,
                ArrayList(departureMap.values),
                ArrayList(returnMap.values)
            )
        }
    }
}
