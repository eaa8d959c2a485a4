/*
 * Before each test the sender exists only in server state, while the receiver signs in on the
 * device. pendingRequest stores "request-1" with the receiver as driver and the sender as
 * passenger. dismiss drives one view model from TripRequestModule's factory: it collects its
 * events, loads the options, picks one by title resource, confirms with an empty text and blocking
 * on, and waits for TripRequestDismissed. Tests then read the request's new status and reason.
 */
package bralanex.viewmodel

import android.os.Looper
import app.di3.TripRequestModule
import backend.BackendState
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.syleto.squirrel.common.model.IsDriving
import com.syleto.squirrel.common.model.PaymentMode
import com.syleto.squirrel.common.model.TripRequestRejectReasonAsDriverType
import com.syleto.squirrel.common.viewmodel.DataUpdate
import com.syleto.squirrelv2.bralanex.data.ReasonsOfDismissTripRequestInit
import com.syleto.squirrelv2.bralanex.data.state.ReasonsOfDismissUIEvent
import com.syleto.squirrelv2.bralanex.data.state.ReasonsOfDismissUIState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.BackendRule
import ui.state.UiFailure
import testsupport.waitUntil

/**
 * The reasons-of-dismiss view models, as the app's graph creates them for the dialog: the member
 * picks a reason and confirms, and the trip request is pre-rejected or rejected on the backend.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ReasonsOfDismissTest {
    @get:Rule val backend = BackendRule()

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set in signIn, which JUnit runs before each test, so both are ready when pendingRequest
     * reads them.
     */
    private lateinit var sender: BackendState.User
    private lateinit var receiver: BackendState.User

    @Before
    fun signIn() {
        sender = backend.server.state.signIn("+33612340001")
        receiver = backend.signIn("+33612340002")
    }

    /**
     * Returns the same JsonObject that is stored in trip_requests, so assertions read status and
     * reason from what the server holds.
     */
    private fun pendingRequest(): JsonObject = JsonObject().apply {
        addProperty("uuid", "request-1")
        addProperty("sender", sender.uuid)
        addProperty("driver", receiver.uuid)
        addProperty("passenger", sender.uuid)
        addProperty("status", "PENDING")
        backend.server.state.collection("trip_requests")["request-1"] = this
    }

    /** Shows the options, picks the one titled [reasonTitle], confirms; returns the last event. */
    private fun dismiss(init: ReasonsOfDismissTripRequestInit, reasonTitle: (ReasonsOfDismissUIState.DismissReasonOptions) -> Int): UiFailure {
        val viewModel = TripRequestModule.provideReasonsOfDismissFactory(app).create(init).get()
        var last: UiFailure? = null
        // An Unconfined collector starts at once in this thread, so no event sent after this line
        // is missed; only the last one's content is kept.
        CoroutineScope(Dispatchers.Unconfined).launch { viewModel.events.collect { last = it.content } }
        viewModel.onGetDismissReasonOptions()
        // Lets the options state be published before currentState is cast; another state would
        // throw ClassCastException.
        shadowOf(Looper.getMainLooper()).idle()
        val options = viewModel.currentState() as ReasonsOfDismissUIState.DismissReasonOptions
        viewModel.onSelectOption(reasonTitle(options))
        viewModel.onConfirmDismissTripRequest("", blockUser = true)
        // Waits until the dismissal event arrives; the !! below is only reached once last is set.
        waitUntil { last is ReasonsOfDismissUIEvent.TripRequestDismissed }
        return last!!
    }

    @Test
    fun aPendingRequestIsPreRejectedWithTheChosenReason() {
        val request = pendingRequest()

        // Picks the last option, which the backend stores as reason REJECT_OTHER_REASON.
        val event = dismiss(ReasonsOfDismissTripRequestInit.PrerejectPendingTripRequest("request-1", IsDriving(true))) { it.options.last().titleRes() }

        assertEquals(ReasonsOfDismissUIEvent.TripRequestDismissed(null, isUserBlocked = true), event)
        // block_user is read with asString, so a stored boolean true reads as "true".
        assertEquals(listOf("PRE_REJECTED", "REJECT_OTHER_REASON", "true"), listOf("status", "reason", "block_user").map { request.get(it).asString })
    }

    @Test
    fun aReceivedRequestIsRejectedAndItsTripInstanceComesBack() {
        // Links the request to "instance-1", owned by the receiver as driver, so the rejection can
        // send that instance back.
        val request = pendingRequest().apply { addProperty("trip_instance", "instance-1") }
        backend.server.state.collection("trip_instances")["instance-1"] = JsonParser.parseString(
            """{"user":"${receiver.uuid}","driver":true,"from":"Gare","to":"Bureau","day":"2026-12-16"}""").asJsonObject

        // Picks the option whose key is REJECT_TIME, with the first PaymentMode constant and the
        // receiver driving.
        val event = dismiss(ReasonsOfDismissTripRequestInit.RejectTripRequest("request-1", null, PaymentMode.values().first(), IsDriving(true))) { options ->
            options.options.first { it.key() == TripRequestRejectReasonAsDriverType.REJECT_TIME.name }.titleRes()
        } as ReasonsOfDismissUIEvent.TripRequestDismissed

        // The event carries an OK update for "instance-1", the instance linked to the request.
        assertEquals(DataUpdate.Status.OK to "instance-1", event.lanriNoUpdate!!.status to event.lanriNoUpdate!!.lanriNoId.value)
        assertEquals(listOf("REJECTED", "REJECT_TIME"), listOf("status", "reason").map { request.get(it).asString })
    }
}
