package com.syleto.squirrel.onboarding.enterphone

import android.os.Bundle
import com.syleto.squirrel.common.model.Country
import com.syleto.squirrel.common.model.PhoneNumber
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import java.util.HashMap

/**
 * Helper class for the Android-State library.
 * It will store and restore the annotated member variables to and from a [android.os.Bundle].
 * A member variable is marked with [com.evernote.android.state.State].
 */

open class `EnterPhoneOnBoardingFragment$$StateSaver`<T : EnterPhoneOnBoardingFragment> : Injector.Object<T>() {

    /**
     * These keys must match the keys read in restore, or the restored fields come back null.
     */
    override fun save(target: T, outState: Bundle) {
        HELPER.putParcelable(outState, "Country", target.country)
        HELPER.putParcelable(outState, "PhoneNumber", target.phoneNumber)
    }

    override fun restore(target: T, state: Bundle) {
        target.country = HELPER.getParcelable(state, "Country") as Country?
        target.phoneNumber = HELPER.getParcelable(state, "PhoneNumber") as PhoneNumber?
    }

    companion object {
        /**
         * No custom bundlers are registered, so both fields are stored only as Parcelables.
         */
        private val BUNDLERS = HashMap<String, Bundler<*>>()

        /**
         * The helper is keyed by this saver's own class name.
         */
        private val HELPER = InjectionHelper(
            "com.syleto.squirrel.onboarding.enterphone.EnterPhoneOnBoardingFragment\$\$StateSaver",
            BUNDLERS
        )
    }
}
