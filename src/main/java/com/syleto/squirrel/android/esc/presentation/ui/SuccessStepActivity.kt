/*
 * Shows the Compose success screen inside PixarTheme and routes its logout action to the injected
 * navigator's onMaintenanceStart.
 */
package com.syleto.squirrel.android.esc.presentation.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import javax.inject.Inject
import app.network3.MaintenanceCallbacks
import app.theme.PixarTheme

class SuccessStepActivity : SuccessStepActivityBase() {

  @Inject
  lateinit var commonNavigator: MaintenanceCallbacks

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContent {
      PixarTheme {
        // The bound reference reads commonNavigator when the content is composed, so the field
        // must be injected by then.
        SuccessStepScreen(
          onLogout = commonNavigator::onMaintenanceStart
        )
      }
    }
  }
}
