/*
 * Copies six @State fields of RalvaBexActivity into a Bundle and reads them back, using
 * InjectionHelper's typed put and get calls. save and restore must use the same string keys; if a
 * key is renamed in only one of them, that field comes back null.
 */
package com.syleto.squirrel.trip.creation

import android.os.Bundle
import com.syleto.squirrel.chooseroute.RouteViewModel
import com.syleto.squirrel.common.model.Route
import com.syleto.squirrel.common.viewmodel.ScheduleViewModel
import com.syleto.squirrel.location.model.PlaceInfo
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector

import java.util.HashMap

open class `RalvaBexActivity$$StateSaver`<T : RalvaBexActivity> : Injector.Object<T>() {
    companion object {
        /**
         * The map is left empty, so every field goes through the helper's built-in typed methods
         * rather than a custom Bundler.
         */
        private val BUNDLERS: HashMap<String, Bundler<*>> = HashMap()
        private val HELPER = InjectionHelper("com.syleto.squirrel.trip.creation.RalvaBexActivity\$\$StateSaver", BUNDLERS)
    }

    override fun save(injectable: T, bundle: Bundle) {
        HELPER.putParcelable(bundle, "EndPlaceInfo", injectable.endPlaceInfo)
        // A boxed Boolean keeps null, meaning "not yet known", distinct from false.
        HELPER.putBoxedBoolean(bundle, "EligibleToEsc", injectable.isEligibleToEsc)
        HELPER.putParcelableArrayList(bundle, "RouteViewModels", injectable.routeViewModels)
        HELPER.putParcelable(bundle, "ScheduleViewModel", injectable.scheduleViewModel)
        HELPER.putParcelable(bundle, "SelectedRoute", injectable.selectedRoute)
        HELPER.putParcelable(bundle, "StartPlaceInfo", injectable.startPlaceInfo)
    }

    override fun restore(
        injectable: T,
        bundle: Bundle,
    ) {
        injectable.endPlaceInfo = HELPER.getParcelable(bundle, "EndPlaceInfo") as PlaceInfo?
        injectable.isEligibleToEsc = HELPER.getBoxedBoolean(bundle, "EligibleToEsc")
        // The restored list may be null, matching the nullable field on the activity.
        injectable.routeViewModels = HELPER.getParcelableArrayList<RouteViewModel>(bundle, "RouteViewModels")
        // The cast is non-null because save always writes this key from the activity's non-null
        // scheduleViewModel.
        injectable.scheduleViewModel = HELPER.getParcelable(bundle, "ScheduleViewModel") as ScheduleViewModel
        injectable.selectedRoute = HELPER.getParcelable(bundle, "SelectedRoute") as Route?
        injectable.startPlaceInfo = HELPER.getParcelable(bundle, "StartPlaceInfo") as PlaceInfo?
    }
}
