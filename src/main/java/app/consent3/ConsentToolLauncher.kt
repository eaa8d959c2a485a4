/*
 * Opens the consent UI or its preferences through DidomiSdkManager, using the context as the
 * hosting activity.
 */
package app.consent3

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.didomi.DidomiSdkManager

class ConsentToolLauncher(
    private val context: Context,
    private val consentToolManager: DidomiSdkManager,
) {

    fun openConsentTool() {
        (context as? FragmentActivity)?.let {
            // Any other Context, such as an application context, makes both calls silent no-ops.
            consentToolManager.setupUi(it)
        }
    }

    fun openConsentSettings() {
        (context as? FragmentActivity)?.let { consentToolManager.openPreferences(it) }
    }
}
