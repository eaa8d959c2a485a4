/*
 * Saves isScheduleInitialised into the state Bundle under "ScheduleInitialised" and restores it
 * from there, after the parent saver has handled the inherited fields.
 */
package com.syleto.squirrel.trip.common.schedule

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper

open class `CommuteTripScheduleFragment$$StateSaver`<T : CommuteTripScheduleFragment> : `TripScheduleTripFragment$$StateSaver`<T>() {
    override fun restore(target: T, savedInstanceState: Bundle) {
        super.restore(target, savedInstanceState)
        target.isScheduleInitialised = HELPER.getBoolean(savedInstanceState, "ScheduleInitialised")
    }

    override fun save(target: T, toSave: Bundle) {
        super.save(target, toSave)
        HELPER.putBoolean(toSave, "ScheduleInitialised", target.isScheduleInitialised)
    }

    companion object {
        /**
         * No custom bundlers are registered, since the only field here is a plain Boolean.
         */
        private val BUNDLERS = HashMap<String, Bundler<*>>()
        private val HELPER = InjectionHelper(
            "com.syleto.squirrel.trip.common.schedule.CommuteTripScheduleFragment\$\$StateSaver",
            BUNDLERS
        )
    }
}
