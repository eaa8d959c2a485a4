/*
 * Holds two composable lambdas: lambda1 draws the pending screen, and lambda2 wraps it in
 * PixarTheme for the activity.
 */
package com.syleto.squirrel.android.identitycheck.presentation.ui

import androidx.compose.runtime.Composable
import app.theme.PixarTheme

object PendingIdentityCheckComposables {
    val lambda1: @Composable () -> Unit = { PendingIdentityCheckScreen() }
    val lambda2: @Composable () -> Unit = {
        PixarTheme(content = lambda1)
    }
}
