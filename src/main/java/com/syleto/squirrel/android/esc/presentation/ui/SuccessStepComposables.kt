/*
 * Exposes a composable lazy-list item lambda that draws a top bar from a default TopBarUiModel by
 * calling renderContent inside the private SuccessStepLambda object.
 */
package com.syleto.squirrel.android.esc.presentation.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import design.topbar.PixarTopBar
import design.topbar.TopBarUiModel

internal object SuccessStepComposables {
    val successStepLambda: @Composable LazyItemScope.() -> Unit = {
        with(SuccessStepLambda) {
            renderContent()
        }
    }

    private object SuccessStepLambda {
        @Composable
        fun LazyItemScope.renderContent() {
            PixarTopBar(
                uiModel = TopBarUiModel()
            )
        }
    }
}
