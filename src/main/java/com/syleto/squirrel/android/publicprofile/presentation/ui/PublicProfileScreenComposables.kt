/*
 * Provides two divider lambdas for lazy list items, tagged for sections and for content, so
 * callers can pass them directly as item content.
 */
package com.syleto.squirrel.android.publicprofile.presentation.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import divider.DividerTestTags
import divider.PixarDivider

object PublicProfileScreenComposables {
    val sectionDivider: @Composable LazyItemScope.() -> Unit = {
        PixarDivider(DividerTestTags.Section())
    }

    val contentDivider: @Composable LazyItemScope.() -> Unit = {
        PixarDivider(DividerTestTags.Content())
    }
}
