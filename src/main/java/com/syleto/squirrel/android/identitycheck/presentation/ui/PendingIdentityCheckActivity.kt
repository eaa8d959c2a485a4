/*
 * Hosts the pending identity check screen in Compose, passing the themed lambda from
 * PendingIdentityCheckComposables to setContent after base setup.
 */
package com.syleto.squirrel.android.identitycheck.presentation.ui

import android.os.Bundle
import androidx.activity.compose.setContent

class PendingIdentityCheckActivity : PendingIdentityCheckActivityBase() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(content = PendingIdentityCheckComposables.lambda2)
    }
}
