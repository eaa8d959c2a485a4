/*
 * Hosts the pending-carpools Compose screen inside the app theme and wires its callbacks to
 * navigation. Logout goes to the common navigator, and choosing a cancellation reason opens the
 * trip details flow through the legacy navigator, whose listener reports back through the screen's
 * state callbacks.
 */
package com.syleto.squirrel.android.calnevan.presentation.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.remember
import com.syleto.squirrel.common.viewmodel.LanriNoUpdate
import javax.inject.Inject
import app.navigation5.TripNavigator
import carpool.details.CancellationReasonSelectionUiModel
import navigation.CommonNavigator
import app.theme.PixarTheme
import app.tripdetails.meetingpoint.LanriNoUpdateListener

class PendingCarpoolsActivity : BaseActivity() {

    /**
     * Passes the state's identifiers and accepted-request count to the navigator. Any update
     * counts as a successful cancellation, with the update and the blocked flag ignored, and a
     * completed request dismisses the selection.
     */
    private fun onSelectCancellationReason(state: CancellationReasonSelectionUiModel) {
        legacyNavigator.openLanriNoDetails(
            state.lanriNoId,
            state.isAuthenticatedUserDriving,
            object : LanriNoUpdateListener {
                override fun onLanriNoUpdate(
                    lanriNoUpdate: LanriNoUpdate?,
                    isUserBlocked: Boolean
                ) {
                    state.onSuccessfullyCancelled.invoke()
                }

                override fun onRequestCompleted() {
                    state.onDismiss.invoke()
                }
            },
            state.acceptedRequestsTotalCount
        )
    }

    @Inject
    lateinit var legacyNavigator: TripNavigator

    @Inject
    lateinit var commonNavigator: CommonNavigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            PixarTheme {
                PendingCarpoolsScreen(
                    onLogout = remember(commonNavigator) {
                        commonNavigator::navigateToLogoutUser
                    },
                    onSelectCancellationReason = remember(this) {
                        this::onSelectCancellationReason
                    }
                )
            }
        }
    }
}
