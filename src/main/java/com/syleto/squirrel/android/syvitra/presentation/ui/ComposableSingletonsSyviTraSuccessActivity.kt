/*
 * Holds two composable lambdas: one shows the success screen, and the other wraps that same lambda
 * in the app theme.
 */
package com.syleto.squirrel.android.syvitra.presentation.ui

import androidx.compose.runtime.Composable
import app.theme.PixarTheme

internal object ComposableSingletonsSyviTraSuccessActivity {

  @JvmField
  internal val successScreenContent: @Composable () -> Unit = {
    SyviTraSuccessScreen()
  }

  @JvmField
  internal val themedSuccessScreenContent: @Composable () -> Unit = {
    PixarTheme(content = successScreenContent)
  }
}
