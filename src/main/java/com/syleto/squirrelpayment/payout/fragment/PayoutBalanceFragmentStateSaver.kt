/*
 * Copies the four @State fields of PayoutBalanceFragment into a Bundle and back through an
 * InjectionHelper under fixed keys. The three strings use the string accessors and until uses the
 * parcelable accessors. save and restore must use the same key for each field.
 */
package com.syleto.squirrelpayment.payout.fragment

import android.os.Bundle
import com.syleto.android.localdatetime.LocalDateTime
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import java.util.HashMap

class `PayoutBalanceFragment$$StateSaver`<T : PayoutBalanceFragment> : Injector.Object<T>() {

    companion object {
        /**
         * Nothing is registered in this map, so only the helper's built-in accessors are used.
         */
        private val BUNDLERS = HashMap<String, Bundler<*>>()

        private val HELPER = InjectionHelper(
                "com.syleto.squirrelpayment.payout.fragment.PayoutBalanceFragment\$\$StateSaver",
                BUNDLERS)
    }

    override fun restore(fragment: T, state: Bundle) {
        fragment.accountOwner = HELPER.getString(state, "AccountOwner")
        fragment.formattedBalance = HELPER.getString(state, "FormattedBalance")
        fragment.iban = HELPER.getString(state, "Iban")
        // The nullable cast lets a null until, as saved before the first batch loads, come back as
        // null.
        fragment.until = HELPER.getParcelable(state, "Until") as LocalDateTime?
    }

    override fun save(fragment: T, state: Bundle) {
        HELPER.putString(state, "AccountOwner", fragment.accountOwner)
        HELPER.putString(state, "FormattedBalance", fragment.formattedBalance)
        HELPER.putString(state, "Iban", fragment.iban)
        HELPER.putParcelable(state, "Until", fragment.until)
    }
}
