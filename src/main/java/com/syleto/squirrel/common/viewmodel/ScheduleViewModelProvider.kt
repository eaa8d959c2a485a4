/*
 * Interface for a screen host that exposes the current schedule view model, whether an existing
 * schedule or route is being edited, driving state and callbacks for editing addresses and setting
 * or selecting schedules.
 */
package com.syleto.squirrel.common.viewmodel

import com.syleto.android.localdatetime.LocalDate
import com.syleto.squirrel.common.model.Address

interface ScheduleViewModelProvider {

    val scheduleViewModel: ScheduleViewModel

    val isEditingExistingSchedule: Boolean

    val isEditingRoute: Boolean

    val tripDisabledUntil: LocalDate?

    val isDriving: Boolean

    /**
     * Callers may omit departureAddress, in which case null is passed.
     */
    fun onEditAddressesRequested(departureAddress: Address? = null)

    fun showDrivingSwitch(): Boolean

    fun onScheduleSet()

    fun finishTripScheduleUpdate()

    fun onScheduleSelected(scheduleViewModel: ScheduleViewModel)
}
