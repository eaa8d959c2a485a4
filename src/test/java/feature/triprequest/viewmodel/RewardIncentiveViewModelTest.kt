/*
 * Builds RewardIncentiveViewModel over the app's own network stack and a TripRequestRepositoryImpl
 * on Dispatchers.IO. Each test seeds one trip request on the fake backend and reads the state once
 * the load has produced one. The passenger is registered directly in the server state, and the
 * driver then signs in through the rule, so calls are made as the driver. An accepted request
 * yields certificates shown as a formatted euro amount, and a pending one yields NoReward.
 */
package feature.triprequest.viewmodel

import app.di3.TalveNorNetwork
import app.trip.display.RewardState
import app.triprequest.data2.TripRequestRepositoryImpl
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.BackendRule
import testsupport.awaitMain
import triprequest2.TripRequestApi

/** The reward a trip request brings, as the request screen's incentive view model loads it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RewardIncentiveViewModelTest {
    @get:Rule val backend = BackendRule()

    /**
     * Signs in before the network stack is built, so the authenticated client has this phone's
     * session when the incentive call is made.
     */
    private fun viewModelSignedInAs(phone: String): RewardIncentiveViewModel {
        backend.signIn(phone)
        // The app's network stack: the incentive call carries no header arguments, the authenticated client signs it.
        val network = TalveNorNetwork(RuntimeEnvironment.getApplication())
        return RewardIncentiveViewModel(TripRequestRepositoryImpl(network.jsonRetrofit.create(TripRequestApi::class.java), network.talveNorApiCallHandler, Dispatchers.IO))
    }

    /**
     * awaitMain returns the first non-null state.value, so the result is whatever state the view
     * model holds once the load for request-1 has set one.
     */
    private fun RewardIncentiveViewModel.loaded(): RewardState {
        loadRewardIncentive("request-1")
        return awaitMain("the reward") { state.value }
    }

    /**
     * Writes request-1 straight into the backend state, with the passenger also as sender. Pickup
     * and dropoff copy seeded place records; getValue throws if those seeds are missing.
     */
    private fun request(driver: String, passenger: String, status: String) {
        backend.server.state.collection("trip_requests")["request-1"] = JsonObject().apply {
            addProperty("uuid", "request-1"); addProperty("sender", passenger)
            addProperty("driver", driver); addProperty("passenger", passenger); addProperty("status", status)
            val places = backend.server.state.collection("places")
            add("pickup", places.getValue("place-gare-lyon")); add("dropoff", places.getValue("place-la-defense"))
        }
    }

    @Test
    fun driverOfAnAcceptedRequestEarnsCertificates() {
        // Registering the passenger in the server state leaves the rule's session free for the
        // driver, who signs in next.
        val passenger = backend.server.state.signIn("+33698765432").uuid
        val viewModel = viewModelSignedInAs("+33612345678")
        // The driver's uuid is looked up by phone because viewModelSignedInAs returns only the
        // view model. Worked number for the expected amount: 11.3 × 0.05 = 0.565, shown with a
        // comma and two decimals as "0,56 €".
        request(backend.server.state.users.values.first { it.phone == "+33612345678" }.uuid, passenger, "ACCEPTED")

        // 11.3 km from Gare de Lyon to La Défense at 5 cents a kilometre.
        assertEquals(RewardState.EnergySavingCertificates("0,56 €"), viewModel.loaded())
    }

    @Test
    fun pendingRequestBringsNoReward() {
        val passenger = backend.server.state.signIn("+33698765432").uuid
        val viewModel = viewModelSignedInAs("+33612345678")
        request(backend.server.state.users.values.first { it.phone == "+33612345678" }.uuid, passenger, "PENDING")

        assertEquals(RewardState.NoReward, viewModel.loaded())
    }
}
