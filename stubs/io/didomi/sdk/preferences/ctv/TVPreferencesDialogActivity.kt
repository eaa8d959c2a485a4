/* Stand-in for the consent SDK's io.didomi.sdk.preferences.ctv.TVPreferencesDialogActivity: the TV preferences screen
   that the copy's TV notice controller (app.consent.TvConsentController) starts, with OPEN_VENDORS telling whether it
   opens on the vendors. It injects itself through the SDK component and hosts the copy's TV purposes screen
   (app.consent.PurposesBottomSheetFragment), or its TV vendors screen (app.consent.VendorDetailDialog); closing it
   resets the controller's details state. */
package io.didomi.sdk.preferences.ctv

import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.consent.PromptController
import app.consent.PurposesBottomSheetFragment
import app.consent.VendorDetailDialog
import com.syleto.squirrel.R
import io.didomi.sdk.Didomi

class TVPreferencesDialogActivity : FragmentActivity() {

    internal lateinit var uiProvider: PromptController

    override fun onCreate(savedInstanceState: Bundle?) {
        Didomi.getInstance().component.attachPreferencesDialog(this)
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = R.id.container_main }
        setContentView(container)
        if (savedInstanceState == null) {
            val screen = if (intent.getBooleanExtra("OPEN_VENDORS", false)) VendorDetailDialog() else PurposesBottomSheetFragment()
            supportFragmentManager.beginTransaction().add(container.id, screen).commit()
        }
    }

    override fun onDestroy() {
        if (isFinishing) uiProvider.resetDetail()
        super.onDestroy()
    }
}
