/*
 * Saves PayoutAddAccountFragment's isBalanceTransferOngoing into a Bundle under
 * "BalanceTransferOngoing" and reads it back on restore. Both directions go through one
 * InjectionHelper, whose bundler map is never filled here.
 */
package com.syleto.squirrelpayment.payout.fragment

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import java.util.HashMap

class `PayoutAddAccountFragment$$StateSaver`<T : PayoutAddAccountFragment> : Injector.Object<T>() {

  override fun save(target: T, state: Bundle) {
    HELPER.putBoolean(state, "BalanceTransferOngoing", target.isBalanceTransferOngoing)
  }

  override fun restore(target: T, state: Bundle) {
    target.isBalanceTransferOngoing = HELPER.getBoolean(state, "BalanceTransferOngoing")
  }

  companion object {

    private val BUNDLERS = HashMap<String, Bundler<*>>()

    private val HELPER = InjectionHelper(
        "com.syleto.squirrelpayment.payout.fragment.PayoutAddAccountFragment\$\$StateSaver",
        BUNDLERS
    )
  }
}
