/*
 * Keeps the Didomi SDK's selected language in step with the device locale by reacting to the
 * system locale-changed broadcast.
 */
package app.consent

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import io.didomi.sdk.Didomi
import io.didomi.sdk.Log

import java.util.Locale

class LocaleChangeReceiver(context: Context) : BroadcastReceiver() {

    /**
     * Registration happens as a side effect of construction, so the receiver is live as soon as it
     * is created.
     */
    init {
        // Start watching for locale changes
        context.registerReceiver(this, IntentFilter(Intent.ACTION_LOCALE_CHANGED))
    }

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            Intent.ACTION_LOCALE_CHANGED -> {
                // Only the language code is passed on, so a French (Canada) locale sends "fr" and
                // drops the region.
                val preferredLanguage = Locale.getDefault().language
                try {
                    Didomi.getInstance().updateSelectedLanguage(preferredLanguage)
                } catch (e: Exception){
                    Log.e("Unable to change language to $preferredLanguage", e)
                }
            }
        }
    }

}
