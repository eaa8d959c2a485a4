/*
 * Maps an identity-check planning banner onto the identity-check banner component's model and
 * renders it.
 */
package com.syleto.squirrel.android.planning.presentation

import androidx.compose.runtime.Composable
import app.carpool.quickstart.PlanningBanner.IdentityCheck
import identitycheck.banner.IdentityCheckBanner
import identitycheck.banner.IdentityCheckBannerModel

@Composable
internal fun IdentityCheckBannerBody(identityCheck: IdentityCheck): kotlin.Unit {
  val imageRes = identityCheck.imageRes
  // The title resource doubles as the accessibility description.
  val accessibilityDescriptionRes = identityCheck.titleRes
  // isHighLevel true gives HIGH priority, and false gives LOW.
  val priority: IdentityCheckBannerModel.Priority = if (identityCheck.isHighLevel)
  {
    IdentityCheckBannerModel.Priority.HIGH
  } else {
    IdentityCheckBannerModel.Priority.LOW
  }
  val onClick = identityCheck.onClick
  IdentityCheckBanner(
    IdentityCheckBannerModel(imageRes, priority, onClick, accessibilityDescriptionRes)
  )
}
