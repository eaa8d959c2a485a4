/*
 * Copies the fragment's four @State string fields into a saved-state Bundle and back, each under
 * its own fixed key, so restore must read the same keys that save writes.
 */
package com.syleto.squirrelpayment.payout.fragment

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector

class `BalanceFragment$$StateSaver`<T : BalanceFragment> : Injector.Object<T>() {
    override fun restore(target: T, state: Bundle) {
        // Restore overwrites all four fields, including until, which can come back null.
        target.accountOwner = HELPER.getString(state, "AccountOwner")
        target.formattedBalance = HELPER.getString(state, "FormattedBalance")
        target.iban = HELPER.getString(state, "Iban")
        target.until = HELPER.getString(state, "Until")
    }

    override fun save(target: T, state: Bundle) {
        HELPER.putString(state, "AccountOwner", target.accountOwner)
        HELPER.putString(state, "FormattedBalance", target.formattedBalance)
        HELPER.putString(state, "Iban", target.iban)
        HELPER.putString(state, "Until", target.until)
    }

    companion object {
        /**
         * Left empty, so every field goes through the helper's plain string get and put.
         */
        private val BUNDLERS = HashMap<String, Bundler<*>>()

        private val HELPER: InjectionHelper =
            InjectionHelper("com.syleto.squirrelpayment.payout.fragment.BalanceFragment\$\$StateSaver", BUNDLERS)
    }
}
