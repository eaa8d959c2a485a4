/*
 * Holds a reusable lazy-list item lambda that draws a divider with medium spacing.
 */
package com.syleto.squirrel.android.vehicledetails.presentation.edition.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import divider.DividerTestTags
import divider.PixarDivider

object VehicleMotorizationComposables {
    /**
     * Stored once as a val, so every item that uses it shares one lambda instance.
     */
    val motorizationItemLambda: @Composable LazyItemScope.() -> Unit =
        @Composable {
            PixarDivider(
                uiModel = DividerTestTags.Spacing(
                    size = DividerTestTags.Spacing.SpacingSize.Medium,
                ),
            )
        }
}
