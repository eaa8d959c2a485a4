/*
 * Gets NegociateTripRequestViewModel from the factory map of TripRequestModule.viewModels and runs
 * it against the BackendRule server with two accounts: the device user signed in through
 * backend.signIn, and a requester that exists only in server state. The TripRequest is parsed with
 * the app's Gson, so its passenger carries the requester's uuid and first name "Alex". State is
 * read from viewModel.state after idling the main looper or after waitUntil.
 */
package bralanex.viewmodel

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.di3.GsonFactory
import app.di3.TripRequestModule
import com.syleto.squirrel.common.model.TripRequest
import com.syleto.squirrelv2.bralanex.data.NegociateTripRequestUser
import com.syleto.squirrelv2.bralanex.data.state.NegotiateTripRequestStateUiModel
import app.di3.GsonConfigurator
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.BackendRule
import testsupport.waitUntil

/**
 * The negotiation of a trip request, as the app's view-model factory makes it: the member writes to the requester, the
 * send button waits for a long enough message, and the message goes to their one-to-one chat before the negotiation ends.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NegociateTripRequestViewModelTest {
    @get:Rule val backend = BackendRule()

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theMessageToTheRequesterGoesToTheirChatAndEndsTheNegotiation() {
        val me = backend.signIn("+33612340031")
        val requester = backend.server.state.signIn("+33612340032")
        val tripRequest = GsonFactory.provide(GsonConfigurator()).fromJson(
            """{"uuid":"request-1","passenger":{"uuid":"${requester.uuid}","first_name":"Alex"}}""", TripRequest::class.java)
        // getValue throws if no factory is registered for the class; the view model gets an empty
        // SavedStateHandle.
        val viewModel = TripRequestModule.viewModels(app).getValue(NegociateTripRequestViewModel::class.java)(SavedStateHandle())
            as NegociateTripRequestViewModel

        viewModel.setTripRequestUser(NegociateTripRequestUser.create(tripRequest))
        viewModel.setMessage("Hi")
        // Runs the state updates posted to the main looper before the form is read.
        shadowOf(Looper.getMainLooper()).idle()
        val form = viewModel.state.value as NegotiateTripRequestStateUiModel.FormUpdate
        // "Hi" is too short, so the send button stays disabled; the name comes from the
        // passenger's first_name.
        assertEquals("Alex" to false, form.userName to form.isSendMessageButtonEnabled)

        viewModel.setMessage("I can pick you up at the station")
        viewModel.sendDefaultMessage()
        val messages = backend.server.state.collection("chat_messages")
        // The send finishes asynchronously, so the chat collection is read only once the state
        // reports NegotiationComplete.
        waitUntil { viewModel.state.value is NegotiateTripRequestStateUiModel.NegotiationComplete }

        assertEquals(NegotiateTripRequestStateUiModel.NegotiationComplete(isMessageSent = true, lanriNoUpdate = null), viewModel.state.value)
        // Exactly one chat message, with the typed text and the signed-in user as its author.
        assertEquals("I can pick you up at the station" to me.uuid, messages.values.single().let { it.get("text").asString to it.get("user").asString })
    }
}
