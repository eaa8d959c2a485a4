/*
 * Shows a capture error message in a header layout and closes when its action button is tapped.
 * The message is read from the parcelable intent extra "extra_navigation_input". The error view is
 * reported to the tracker each time the screen resumes.
 */
package com.syleto.squirrel.android.identitycheck.presentation.ui

import android.os.Bundle
import android.os.Parcelable
import app.identity4.IdentityVerificationTracker
import app.ui.binding6.ProfileHeaderBinding
import compat.isAndroid13OrNewer
import identitychecknavigation.DocumentCaptureErrorRoute
import resources.StringResources
import javax.inject.Inject

class DocumentCaptureErrorScreenActivity : DocumentCaptureErrorScreenActivityBase() {

    private val binding by lazy {
        ProfileHeaderBinding.inflate(layoutInflater)
    }

    @Inject
    lateinit var identityCheckTracker: IdentityVerificationTracker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Android 13 and newer use the typed getParcelableExtra overload, while older versions
        // read the extra untyped and cast it; in both cases a missing extra leaves input null.
        val input = (if (isAndroid13OrNewer()) {
            intent.getParcelableExtra(
                "extra_navigation_input",
                DocumentCaptureErrorRoute.Input::class.java
            )
        } else {
            intent.getParcelableExtra<Parcelable>("extra_navigation_input") as? DocumentCaptureErrorRoute.Input
        })

        showErrorMessage(input?.localizedErrorMessage)

        binding.actionButton.setOnClickListener { finish() }
    }

    private fun showErrorMessage(localizedErrorMessage: String?) {
        binding.titleText.text =
            if (localizedErrorMessage.isNullOrBlank()) {
                getString(StringResources.genericErrorMessage)
            } else {
                localizedErrorMessage.trim()
            }
    }

    override fun onResume() {
        super.onResume()
        // Tracked on every resume, so coming back to this screen from the background counts as
        // another view.
        identityCheckTracker.trackErrorView()
    }
}
