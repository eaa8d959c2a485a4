/*
 * Renders a bottom sheet column from two view-model flows: vehicle details from ContactViewModel
 * and the finish-carpool explanation from LiveStatusViewModel. Each flow is collected as
 * lifecycle-aware state and unwrapped to a nullable value before it reaches Content. Content
 * always draws a leading divider. Vehicle details and their trailing divider appear only when
 * details exist, and the disclaimer appears only when explanation text exists. Tapping the
 * disclaimer's link launches an activity through LocationTrackingNavigationContract, and the
 * result callback does nothing.
 */
package com.syleto.squirrel.android.live.presentation.ui

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.launch
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import disclaimer.ui.DisclaimerUiModel
import disclaimer.ui.PixarDisclaimer
import divider.DividerTestTags
import divider.PixarDivider
import design.iteminfo.Icon
import design.iteminfo.ItemInfo
import design.iteminfo.pixarItemInfo
import app.navigation8.LocationTrackingNavigationContract
import app.content2.TextWithRedirection
import app.carpool.ui.VehicleDetailsUiState
import app.flags.ContactViewModel
import app.flags.LiveStatusViewModel

@Composable
fun LiveBottomSheet(
    contactViewModel: ContactViewModel = viewModel(),
    liveStatusViewModel: LiveStatusViewModel = viewModel()
) {
    // The launcher is remembered across recompositions, and because its callback is empty the link
    // only starts navigation and ignores any result.
    val leaveActivityLauncher = rememberLauncherForActivityResult(
        contract = LocationTrackingNavigationContract()
    ) {}

    // Reading the collected state's value here ties recomposition to each emission, and collection
    // pauses while the lifecycle is below started.
    val vehicleDetails = contactViewModel.vehicleDetails.collectAsStateWithLifecycle().unwrapVehicleDetails()
    val liveState = liveStatusViewModel.finishCarpoolExplanation.collectAsStateWithLifecycle().unwrapCarpoolState()

    Content(vehicleDetails, liveState, onLinkClick = {
        leaveActivityLauncher.launch()
    })
}

@Composable
private fun Content(
    vehicleDetails: VehicleDetailsUiState?,
    carpoolState: TextWithRedirection?,
    onLinkClick: () -> Unit
) {
    Column {
        PixarDivider(DividerTestTags.Content())

        // With null details, the sheet shows only the leading divider before the explanation.
        vehicleDetails?.let { vehicleDetailsValue ->
            VehicleDetails(vehicleDetailsValue)
            PixarDivider(DividerTestTags.Content())
        }

        carpoolState?.let {
            FinishCarpoolActionExplanation(it, onLinkClick)
        }
    }
}

@Composable
private fun FinishCarpoolActionExplanation(carpoolState: TextWithRedirection, onLinkClick: () -> Unit) {
    // The whole fullText is shown, and redirectionText is the linked part that invokes
    // onLinkClick.
    val uiModel = DisclaimerUiModel(
        text = carpoolState.fullText,
        textLink = DisclaimerUiModel.HyperlinkedText(carpoolState.redirectionText, onLinkClick),
    )

    PixarDisclaimer(uiModel = uiModel)
}

@Composable
private fun VehicleDetails(vehicleDetails: VehicleDetailsUiState) {
    pixarItemInfo(
        ItemInfo.Primary(
            icon = Icon.DrawableIcon(vehicleDetails.iconResId),
            titleRes = vehicleDetails.titleRes,
            descriptionRes = vehicleDetails.descriptionRes
        )
    )
}

private fun State<VehicleDetailsUiState?>.unwrapVehicleDetails(): VehicleDetailsUiState? = this.value

private fun State<TextWithRedirection?>.unwrapCarpoolState(): TextWithRedirection? = this.value
