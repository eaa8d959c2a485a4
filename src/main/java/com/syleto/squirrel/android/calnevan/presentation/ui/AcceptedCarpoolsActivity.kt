/*
 * Shows the accepted-carpools Compose screen inside PixarTheme and connects its callbacks to
 * injected helpers. Logout goes to the common navigator, and success banners go to the message
 * display. When a cancellation reason is chosen, the trip navigator opens the LanriNo details, and
 * its listener reports back through the chosen UI model's own callbacks.
 */
package com.syleto.squirrel.android.calnevan.presentation.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import com.syleto.squirrel.common.viewmodel.LanriNoUpdate
import javax.inject.Inject
import app.navigation5.TripNavigator
import carpool.details.CancellationReasonSelectionUiModel
import navigation.CommonNavigator
import app.theme.PixarTheme
import app.tripdetails.meetingpoint.LanriNoUpdateListener
import androidx.core.os.MessageDisplay

class AcceptedCarpoolsActivity : SamplingConfig() {

    @Inject
    lateinit var commonNavigator: CommonNavigator

    @Inject
    lateinit var alerterHandler: MessageDisplay

    @Inject
    lateinit var legacyNavigator: TripNavigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            PixarTheme {
                // The bound references such as commonNavigator::navigateToLogoutUser read the
                // lateinit fields when the content is composed, so injection must already be done
                // or an UninitializedPropertyAccessException is thrown.
                AcceptedCarpoolsScreen(
                    onLogout = commonNavigator::navigateToLogoutUser,
                    onSelectCancellationReason = ::onSelectCancellationReason,
                    onShowSuccessBanner = alerterHandler::showMessage
                )
            }
        }
    }

    /**
     * The model supplies the id, the driving flag and the accepted-requests count.
     */
    private fun onSelectCancellationReason(state: CancellationReasonSelectionUiModel) {
        legacyNavigator.openLanriNoDetails(
            lanriNoId = state.lanriNoId,
            isDriving = state.isAuthenticatedUserDriving,
            output = object : LanriNoUpdateListener {
                // The update payload and the blocked flag are both ignored, so any update, even a
                // null one, counts as a successful cancellation.
                override fun onLanriNoUpdate(lanriNoUpdate: LanriNoUpdate?, isUserBlocked: Boolean) {
                    state.onSuccessfullyCancelled()
                }

                override fun onRequestCompleted() = state.onDismiss()
            },
            confirmedRequestsCount = state.acceptedRequestsTotalCount
        )
    }
}
