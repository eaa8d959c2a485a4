package com.syleto.squirrel.android.calnevan.presentation.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.remember
import com.syleto.squirrel.common.model.IsDriving
import com.syleto.squirrel.common.viewmodel.LanriNoUpdate
import javax.inject.Inject
import referral.navigation.TripRequestNavigator
import carpool.details.CancellationReasonSelectionUiModel
import app.network3.MaintenanceCallbacks
import app.theme.PixarTheme
import app.tripdetails.meetingpoint.LanriNoUpdateListener

class PendingCarpoolsActivity : BaseActivity() {

    /**
     * Any trip update counts as a successful cancellation, even a null update or a blocked user.
     * Completing the request dismisses the selection.
     */
    private fun onSelectCancellationReason(state: CancellationReasonSelectionUiModel) {
        legacyNavigator.openLanriNoDetails(
            state.lanriNoId,
            IsDriving(state.isAuthenticatedUserDriving),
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

    /**
     * Must be injected before onCreate composes, since the screen reads it on first composition.
     */
    @Inject
    lateinit var legacyNavigator: TripRequestNavigator

    @Inject
    lateinit var commonNavigator: MaintenanceCallbacks

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            PixarTheme {
                PendingCarpoolsScreen(
                    onLogoutClick = remember(commonNavigator) {
                        commonNavigator::navigateToLogoutUser
                    },
                    onCancellationSelected = remember(this) {
                        this::onSelectCancellationReason
                    }
                )
            }
        }
    }
}
