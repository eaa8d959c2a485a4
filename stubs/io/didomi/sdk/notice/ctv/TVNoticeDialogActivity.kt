/* Stand-in for the consent SDK's io.didomi.sdk.notice.ctv.TVNoticeDialogActivity: the TV notice screen that the copy's
   TV notice controller (app.consent.TvConsentController) starts. It shows the copy's TV notice
   (app.consent.ConsentDialogFragment), opens the copy's privacy policy screen (app.consent.ConsentHeaderFragment) when
   the notice asks for it, and closes once the notice is dismissed. */
package io.didomi.sdk.notice.ctv

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.consent.ConsentDialogFragment
import app.consent.ConsentHeaderFragment

internal class TVNoticeDialogActivity : FragmentActivity(), ConsentDialogFragment.DialogListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            ConsentDialogFragment().show(supportFragmentManager, NOTICE_TAG)
        }
    }

    override fun onDismissed() {
        finish()
    }

    override fun onCloseRequested() {
        supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, ConsentHeaderFragment())
            .addToBackStack(null)
            .commit()
    }

    private companion object {
        const val NOTICE_TAG = "tv_consent_notice"
    }
}
