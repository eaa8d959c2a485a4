/*
 * Saves and restores the four @State fields of BralaNexActivity in a Bundle through the
 * android-state InjectionHelper, under fixed string keys. save and restore must use matching keys.
 * The restored list is what lets onViewBound skip the intent extra after recreation.
 */
package com.syleto.squirrel.home.listtripinstances.triprequest

import android.os.Bundle

import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector

import java.util.HashMap

open class `BralaNexActivity$$StateSaver`<T : BralaNexActivity> : Injector.Object<T>() {

    override fun restore(target: T, savedState: Bundle) {
        target.mapRoute = HELPER.getParcelable(savedState, "MapRoute")
        target.bralaNexInfoList = HELPER.getParcelableArrayList(savedState, "BralaNexInfoList")
        target.pendingLanriNoUpdate = HELPER.getParcelable(savedState, "PendingLanriNoUpdate")
        target.pendingLanriNoUpdateRejected = HELPER.getParcelable(savedState, "PendingLanriNoUpdateRejected")
    }

    override fun save(target: T, state: Bundle) {
        HELPER.putParcelable(state, "MapRoute", target.mapRoute)
        HELPER.putParcelableArrayList(state, "BralaNexInfoList", target.bralaNexInfoList)
        HELPER.putParcelable(state, "PendingLanriNoUpdate", target.pendingLanriNoUpdate)
        HELPER.putParcelable(state, "PendingLanriNoUpdateRejected", target.pendingLanriNoUpdateRejected)
    }

    companion object {

        /**
         * The map is empty here, so the helper gets no extra bundlers.
         */
        private val BUNDLERS = HashMap<String, Bundler<*>>()
        private val HELPER = InjectionHelper("com.syleto.squirrel.home.listtripinstances.triprequest.BralaNexActivity\$\$StateSaver", BUNDLERS)
    }
}
