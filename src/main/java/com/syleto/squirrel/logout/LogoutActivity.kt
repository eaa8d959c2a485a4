/*
 * Hosts the logout flow: when created, it sets Compose content that renders LogoutScreen inside
 * PixarTheme with a success status tone.
 */
package com.syleto.squirrel.logout

import android.os.Bundle
import androidx.activity.compose.setContent
import app.theme.PixarTheme
import app.theme.StatusTone

/** Screen to log out. */
class LogoutActivity : LogoutActivityBase() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContent {
      PixarTheme(statusTone = StatusTone.Success) {
        LogoutScreen()
      }
    }
  }
}
