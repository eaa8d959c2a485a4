/*
 * Hands out the wrapped Context, its default SharedPreferences and a new LocaleChangeReceiver on
 * each createStorage call; all three methods are open, so a subclass can override them.
 */
package app.consent

import android.preference.PreferenceManager
import android.content.Context
import android.content.SharedPreferences

internal open class ContextProvider(
    private val context: Context
) {
    open fun getContext() = context

    open fun getPreferences(): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    open fun createStorage() = LocaleChangeReceiver(context)
}
