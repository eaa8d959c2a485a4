/*
 * Renders the identity-check banner body inside the app theme composable, so the body draws within
 * that theme.
 */
package com.syleto.squirrel.android.planning.presentation

import androidx.compose.runtime.Composable
import app.carpool.quickstart.PlanningBanner.IdentityCheck
import app.theme.PixarTheme

@Composable
internal fun IdentityCheckBannerContent(identityCheck: IdentityCheck): kotlin.Unit {
  PixarTheme {
    IdentityCheckBannerBody(identityCheck)
  }
}
