/*
 * Saves the fragment's scheduleViewModel into a Bundle and restores it from there, under the key
 * "scheduleViewModel", through the state library's InjectionHelper. Restore assigns the lateinit
 * field directly, so it relies on an earlier save.
 */
package com.syleto.squirrel.trip.common.schedule

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import java.util.HashMap

open class `TripScheduleTripFragment$$StateSaver`<T : TripScheduleTripFragment> : Injector.Object<T>() {

    override fun restore(target: T, state: Bundle) {
        target.scheduleViewModel = HELPER.getParcelable(state, "scheduleViewModel")
    }

    override fun save(target: T, state: Bundle) {
        HELPER.putParcelable(state, "scheduleViewModel", target.scheduleViewModel)
    }

    companion object {
        /**
         * No custom bundlers are registered here.
         */
        private val BUNDLERS: Map<String, Bundler<*>> = HashMap()
        private val HELPER: InjectionHelper =
            InjectionHelper(
                "com.syleto.squirrel.trip.common.schedule.TripScheduleTripFragment\$\$StateSaver",
                BUNDLERS
            )
    }
}
