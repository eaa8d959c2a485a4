/*
 * Provides a composable lambda that draws LocationPermissionScreen inside PixarTheme.
 */
package com.syleto.squirrel.android.permission.presentation.ui

import androidx.compose.runtime.Composable
import app.theme.PixarTheme

internal object PermissionComposables {
  val content: @Composable () -> Unit = {
    PixarTheme {
      LocationPermissionScreen()
    }
  }
}
