/*
 * Copies HomeActivity's four @State fields into a Bundle and back through a shared InjectionHelper
 * from the state library. save and restore use the same four keys, so a key renamed in one must be
 * renamed in the other.
 */
package com.syleto.squirrel.home

import android.os.Bundle
import com.syleto.squirrel.common.viewmodel.LanriNoUpdate
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector

class HomeActivityStateSaver<T : HomeActivity> : Injector.Object<T>() {
    companion object {
        private val BUNDLERS: MutableMap<String, Bundler<*>> = HashMap()
        /**
         * The helper is keyed by the activity's StateSaver class name and by the bundler map,
         * which stays empty here.
         */
        private val HELPER: InjectionHelper = InjectionHelper("com.syleto.squirrel.home.HomeActivity\$\$StateSaver", BUNDLERS)
    }

    override fun save(target: T, outState: Bundle) {
        HELPER.putBoolean(outState, "HasRequestedHomeActions", target.hasRequestedHomeActions)
        HELPER.putBoolean(outState, "ClientUpdateDialogShown", target.isClientUpdateDialogShown)
        HELPER.putParcelable(outState, "PendingLanriNoUpdate", target.pendingLanriNoUpdate)
        HELPER.putString(outState, "ReferrerRetribution", target.referrerRetribution)
    }

    override fun restore(target: T, savedState: Bundle) {
        target.hasRequestedHomeActions = HELPER.getBoolean(savedState, "HasRequestedHomeActions")
        target.isClientUpdateDialogShown = HELPER.getBoolean(savedState, "ClientUpdateDialogShown")
        // The cast is to a nullable type, so a null saved update restores as null.
        target.pendingLanriNoUpdate = HELPER.getParcelable(savedState, "PendingLanriNoUpdate") as LanriNoUpdate?
        target.referrerRetribution = HELPER.getString(savedState, "ReferrerRetribution")
    }
}
