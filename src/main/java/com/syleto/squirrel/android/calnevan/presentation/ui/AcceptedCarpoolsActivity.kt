package com.syleto.squirrel.android.calnevan.presentation.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import com.syleto.squirrel.common.model.IsDriving
import com.syleto.squirrel.common.viewmodel.LanriNoUpdate
import javax.inject.Inject
import referral.navigation.TripRequestNavigator
import carpool.details.CancellationReasonSelectionUiModel
import app.network3.MaintenanceCallbacks
import app.theme.PixarTheme
import app.tripdetails.meetingpoint.LanriNoUpdateListener
import androidx.core.os.MessageDisplay

class AcceptedCarpoolsActivity : SamplingConfig() {

    @Inject
    lateinit var commonNavigator: MaintenanceCallbacks

    @Inject
    lateinit var alerterHandler: MessageDisplay

    @Inject
    lateinit var legacyNavigator: TripRequestNavigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            PixarTheme {
                AcceptedCarpoolsScreen(
                    onBackClick = commonNavigator::navigateToLogoutUser,
                    onMessageDriverClick = ::onSelectCancellationReason,
                    onShowMessage = alerterHandler::showSuccess
                )
            }
        }
    }

    private fun onSelectCancellationReason(state: CancellationReasonSelectionUiModel) {
        // Opens the trip instance details; the listener relays the outcome back to the selection
        // state.
        legacyNavigator.openLanriNoDetails(
            lanriNoId = state.lanriNoId,
            isDriving = IsDriving(state.isAuthenticatedUserDriving),
            lanriNoUpdateListener = object : LanriNoUpdateListener {
                // Any update counts as a successful cancellation; neither the update nor
                // isUserBlocked is inspected.
                override fun onLanriNoUpdate(lanriNoUpdate: LanriNoUpdate, isUserBlocked: Boolean) {
                    state.onSuccessfullyCancelled()
                }

                // Completion of the request dismisses the selection, whatever the outcome.
                override fun onRequestCompleted() = state.onDismiss()
            },
            trip = state.acceptedRequestsTotalCount
        )
    }
}
