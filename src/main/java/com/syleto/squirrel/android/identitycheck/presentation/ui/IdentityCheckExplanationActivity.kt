/*
 * Hosts the identity check explanation in Compose, passing the themed lambda from
 * IdentityCheckExplanationComposables to setContent after base setup.
 */
package com.syleto.squirrel.android.identitycheck.presentation.ui

import android.os.Bundle
import androidx.activity.compose.setContent

class IdentityCheckExplanationActivity : IdentityCheckExplanationActivityBase() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(content = IdentityCheckExplanationComposables.lambda2)
    }
}
