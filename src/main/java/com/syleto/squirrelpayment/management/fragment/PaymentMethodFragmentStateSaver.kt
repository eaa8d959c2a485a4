/*
 * Copies PaymentMethodFragment.showMenuState into a Bundle under the key "ShowMenuState" and reads
 * it back, using InjectionHelper, so the @State field survives recreation.
 */
package com.syleto.squirrelpayment.management.fragment

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import java.util.HashMap

open class `PaymentMethodFragment$$StateSaver`<T : PaymentMethodFragment> : Injector.Object<T>() {
  public override fun save(target: T,  state: Bundle) {
    HELPER.putBoolean(state, "ShowMenuState", target.showMenuState)
  }

  public override fun restore(target: T,  state: Bundle) {
    target.showMenuState = HELPER.getBoolean(state, "ShowMenuState")
  }

  private companion object {
    /**
     * Stays empty, since the only saved value is a plain Boolean.
     */
    private val BUNDLERS: HashMap<String, Bundler<*>> = hashMapOf<String, Bundler<*>>()

    private val HELPER: InjectionHelper = com.evernote.android.state.InjectionHelper("com.syleto.squirrelpayment.management.fragment.PaymentMethodFragment\$\$StateSaver", BUNDLERS)
  }
}
