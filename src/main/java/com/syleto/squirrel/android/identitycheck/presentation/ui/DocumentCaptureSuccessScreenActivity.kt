/*
 * Shows an inflated action card after document capture. Its button finishes the activity, and each
 * resume reports a success page view to the injected tracker.
 */
package com.syleto.squirrel.android.identitycheck.presentation.ui

import android.os.Bundle
import app.ui.binding6.ActionCardBinding
import app.identity4.IdentityVerificationTracker
import javax.inject.Inject

class DocumentCaptureSuccessScreenActivity : DocumentCaptureSuccessScreenActivityBase() {

    /**
     * The binding is lazy because layoutInflater needs the activity context, which is not ready
     * when the activity is constructed.
     */
    private val binding by lazy { ActionCardBinding.inflate(layoutInflater) }

    @Inject
    lateinit var identityCheckTracker: IdentityVerificationTracker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        binding.actionButton.setOnClickListener { finish() }
    }

    override fun onResume() {
        super.onResume()
        // This call sits in onResume rather than onCreate, so returning to this screen logs
        // another view.
        identityCheckTracker.trackSuccessPageView()
    }
}
