/*
 * Hosts the trip request flow: the launch intent goes to the view model, and view-model events and
 * search state become calls on the injected navigator. Screens opened from here report back two
 * ways. Registered launchers handle adding a payment method and the live carpool screen. The
 * legacy onActivityResult handles request codes 10 and 110, passing updated trip summaries and
 * meeting points back to the view model. The activity's own result stays RESULT_CANCELED unless
 * changed elsewhere, and Back first pops the fragment back stack.
 */
package com.syleto.squirrel.feature.triprequest.ui

import app.popup.PopupMenuListener
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import ui.base.BaseViewModel
import viewmodel.EventBinder
import com.syleto.squirrel.common.model.MeetingPoint
import com.syleto.squirrel.common.model.toTripSummary
import com.syleto.squirrel.common.viewmodel.LanriNoUpdate
import app.trip.display.TripRequestDisplayState as TripRequestUIEvent
import dagger.hilt.android.AndroidEntryPoint
import app.binding.useritem.TripRequestBinding
import app.dialogs.YesNoDialog
import kotlinx.coroutines.flow.filterNotNull
import ui.state.ConsumableEvent
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.navigation8.LiveCarpoolNavigationContract
import app.triprequest.nav.TripRequestNavigator
import payment.navigation.PaymentMethodNavigator
import app.quickstart.common.ExtraResourceIds
import util.getParcelableExtraNullable
import feature.triprequest.viewmodel.TripRequestViewModel

@AndroidEntryPoint
internal class TripRequestActivity : HiltActivityBase(), YesNoDialog.YesNoDialogListener {

    private val viewModel by viewModels<TripRequestViewModel>()

    /**
     * Lazily built one-item list that getViewModels hands back to the base activity.
     */
    private val sections by lazy { listOf(viewModel) }
    /**
     * Inflated on first access, which happens in onCreate's setContentView.
     */
    private val binding by lazy { TripRequestBinding.inflate(layoutInflater) }

    @Inject
    lateinit var alerterHandler: PopupMenuListener

    @Inject
    lateinit var tripRequestInternalNavigator: TripRequestNavigator

    @Inject
    lateinit var paymentMethodNavigator: PaymentMethodNavigator

    /**
     * Launchers are registered in field initializers because the Activity Result API rejects
     * registration once the activity has reached STARTED.
     */
    private val addPaymentMethodLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onSearchResult)
    private val dismissResult = registerForActivityResult(LiveCarpoolNavigationContract(), ::onCloseResult)

    /**
     * Confirming the dialog takes no action; only the cancel button leads anywhere.
     */
    override fun onConfirmed(dialog: YesNoDialog) { }

    override fun onCancelled(dialog: YesNoDialog) {
        // Cancelling the dialog opens the add-payment-method screen, and its outcome arrives in
        // onSearchResult.
        addPaymentMethodLauncher.launch(paymentMethodNavigator.createAddPaymentMethodIntent())
    }

    /**
     * Only RESULT_OK with request code 10 or 110 is handled here; any other pair, including a
     * cancelled 10 or 110, is passed to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        (resultCode to requestCode).let { (result, request) ->
            when {
                // Updated trip instance coming back from the trip instance screen
                result == RESULT_OK && request == 10 -> {
                    // A missing extra or a null instance or activeRequest ends the chain in null,
                    // so no update is sent.
                    val activeRequest = data?.getParcelableExtraNullable<LanriNoUpdate>("extra_trip_instance_update")
                        ?.instance?.activeRequest

                    if (activeRequest != null) {
                        val tripSummary = activeRequest.toTripSummary(null)
                        viewModel.onTripSummaryUpdate(tripSummary)
                    }
                }
                // Meeting points chosen on the meeting point screen
                result == RESULT_OK && request == 110 -> {
                    // The two meeting points are read independently, so a result carrying only the
                    // pickup point updates only the pickup.
                    data?.getParcelableExtraNullable<MeetingPoint>("extra_pickup_meeting_point")
                        ?.let { viewModel.onPickupMeetingPointChanged(it) }

                    data?.getParcelableExtraNullable<MeetingPoint>("extra_dropoff_meeting_point")
                        ?.let { viewModel.onDropoffMeetingPointChanged(it) }
                }
                else -> super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // popBackStackImmediate returns false when no fragment transaction is left to pop; only
        // then does the default back handling run.
        if (!supportFragmentManager.popBackStackImmediate()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        // The intent reaches the view model before event binding and state collection start below.
        viewModel.onInitialState(intent)

        // A caller gets RESULT_CANCELED if the activity closes without a later setResult.
        setResult(RESULT_CANCELED)

        EventBinder.bind(this, viewModel) {
            handleUiEvent(it)
        }

        lifecycleScope.launch {
            // Collection runs while the activity is at least CREATED and is cancelled when it is
            // destroyed. Null search states are dropped before they reach navigation.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    viewModel.displaySearchState.filterNotNull().collect(::onSearchNavigationStateChanged)
                }
            }
        }
    }

    /**
     * Only RESULT_OK shows the payment-added message; any other result code is ignored.
     */
    private fun onSearchResult(result: ActivityResult) {
        when (result.resultCode) {
            RESULT_OK -> {
                alerterHandler.showMessageRes(ExtraResourceIds.paymentMethodAdded)
            }
            RESULT_CANCELED -> {
                // no-op
            }
        }
    }

    /**
     * The live carpool result is ignored because this activity finishes right after launching that
     * screen.
     */
    private fun onCloseResult(unit: Unit) { }

    override fun getViewModels(): List<BaseViewModel> = sections

    /**
     * Triggers the same navigation call as a DisplaySearch event in handleUiEvent.
     */
    private fun onSearchNavigationStateChanged(state: TripRequestUIEvent.DisplaySearch) {
        val id = state.lanriNoId
        tripRequestInternalNavigator.showEnhancedSearch(
            enhancedSearchMode = state.searchMode,
            lanriNoId = id,
        )
    }

    private fun handleUiEvent(event: ConsumableEvent<*>) {
        // consume() yields the event's payload. Payload types not matched below fall through with
        // no action.
        when (val uiEvent = event.consume()) {
            is TripRequestUIEvent.DisplaySearch -> {
                tripRequestInternalNavigator.showEnhancedSearch(
                    enhancedSearchMode = uiEvent.searchMode,
                    lanriNoId = uiEvent.lanriNoId,
                )
            }
            is TripRequestUIEvent.DisplayPendingTripRequests -> {
                tripRequestInternalNavigator.showTripDepartureFragment(
                    departureDate = uiEvent.departureDateTime,
                    isDriving = uiEvent.isDriving
                )
            }
            is TripRequestUIEvent.DisplayConfirmedTripRequests -> {
                tripRequestInternalNavigator.showTripDetailsFragment(
                    departureDate = uiEvent.departureDateTime,
                    isDriving = uiEvent.isDriving,
                    tripSummaryActions = uiEvent.tripSummaryActions,
                    lanriNoUiData = uiEvent.lanriNoUiData
                )
            }
            is TripRequestUIEvent.DisplayTripRequestSummary -> {
                tripRequestInternalNavigator.showTripRequestDetails(
                    tripSummary = uiEvent.tripSummary,
                    addToBackStack = uiEvent.addToBackStack,
                    tripSummaryActions = uiEvent.tripSummaryActions
                )
            }
            is TripRequestUIEvent.DisplayLive -> {
                // Launches the live screen, then finishes this activity so the live screen takes
                // its place.
                dismissResult.launch(uiEvent.navigationInput)
                finish()
            }
        }
    }
}
