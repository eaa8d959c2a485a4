/*
 * Copies the fragment's year field into a Bundle under the key "Year" on save, and reads it back
 * on restore. Both directions go through one static InjectionHelper built with this class's name
 * and an empty bundler map.
 */
package com.syleto.squirrel.onboarding.enteruserinfo

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import java.util.HashMap

/**
 * This is a generated file. Don't modify this file.
 */
open class `EnterBirthYearOnBoardingFragment$$StateSaver`<T : EnterBirthYearOnBoardingFragment> : Injector.Object<T>() {
    companion object {
        private val BUNDLERS = HashMap<String, Bundler<*>>()
        private val HELPER = InjectionHelper("com.syleto.squirrel.onboarding.enteruserinfo." +
                "EnterBirthYearOnBoardingFragment\$\$StateSaver", BUNDLERS)
    }

    /**
     * This reads the same "Year" key that save writes, so the two key strings must stay identical.
     */
    override fun restore(target: T, state: Bundle) {
        target.year = HELPER.getInt(state, "Year")
    }

    override fun save(target: T, state: Bundle) {
        HELPER.putInt(state, "Year", target.year)
    }
}
