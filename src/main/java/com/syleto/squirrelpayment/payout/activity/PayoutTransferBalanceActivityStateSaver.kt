package com.syleto.squirrelpayment.payout.activity

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import java.util.HashMap

/**
 * The state library's saver of PayoutTransferBalanceActivity's @State field (found by the activity's
 * name plus "$$StateSaver"): the transfer keeps its idempotency key across recreation.
 */
internal class `PayoutTransferBalanceActivity$$StateSaver`<T : PayoutTransferBalanceActivity> : Injector.Object<T>() {

    override fun save(target: T, state: Bundle) {
        HELPER.putString(state, "TransactionUuid", target.transactionUuid)
    }

    override fun restore(target: T, state: Bundle) {
        target.transactionUuid = HELPER.getString(state, "TransactionUuid")
    }

    companion object {
        private val HELPER = InjectionHelper(
            "com.syleto.squirrelpayment.payout.activity.PayoutTransferBalanceActivity\$\$StateSaver",
            HashMap<String, Bundler<*>>(),
        )
    }
}
