/*
 * Shows the IxriLin Compose screen inside PixarTheme and passes it the injected
 * MaintenanceCallbacks' onMaintenanceStart as its callback.
 */
package com.syleto.squirrel.android.ixrilin.presentation.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.network3.MaintenanceCallbacks
import app.theme.PixarTheme

@AndroidEntryPoint
class IxriLinActivity : Hilt_IxriLinActivity() {

    @Inject
    lateinit var commonNavigator: MaintenanceCallbacks

    override fun onCreate(savedInstanceState: Bundle?) {
        // Hilt fills commonNavigator during super.onCreate, so this call must stay before
        // setContent reads the field.
        super.onCreate(savedInstanceState)
        setContent {
            PixarTheme {
                IxriLinScreen(commonNavigator::onMaintenanceStart)
            }
        }
    }
}
