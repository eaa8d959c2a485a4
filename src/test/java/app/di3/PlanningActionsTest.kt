/*
 * Builds the planning action provider manager over the app's authenticated network stack and the
 * test backend, then fetches actions for a signed-in user. Home actions follow the user's state on
 * the server, here a missed trip request. Trip instance actions depend on who owns the instance.
 * They also depend on other users' instances of the opposite role on the same day. Both action
 * type sets are registered before any response is parsed.
 */
package app.di3

import analytics.tracking.AnalyticsTracker
import app.analytics.AnalyticsReporter
import app.headers.SquirrelHeaderProvider
import app.lifecycle.ContextAppEnvironment
import app.network.error.ErrorPageFetcher
import app.network3.AppConfiguration
import app.network3.UserAgentProvider
import com.google.gson.JsonObject
import com.syleto.squirrel.android.planning.presentation.actions.model.HomeActionType
import com.syleto.squirrel.android.planning.presentation.actions.model.LanriNoActionType
import com.syleto.squirrel.android.planning.presentation.actions.model.ShowDriversAvailableAction
import com.syleto.squirrel.android.planning.presentation.actions.model.ShowMissedRequest
import com.syleto.squirrel.android.planning.presentation.actions.model.ShowPassengersAvailableAction
import com.syleto.squirrel.android.planning.presentation.actions.model.ShowRegisterProfilePicture
import com.syleto.squirrel.base.item.model.ActionTypeHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import okhttp3.Interceptor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import session.SessionManager
import session.UserTokenRepository
import testsupport.BackendRule
import java.time.Clock
import javax.inject.Provider
import di.network.NetworkModule as PlanningNetworkModule
import di.network.PlanningActionProviderManager

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PlanningActionsTest {
    @get:Rule val backend = BackendRule()

    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("global_shared_preferences", 0)
    private val session = SessionManager(
        ContextAppEnvironment(app), prefs,
        AnalyticsReporter(AnalyticsTracker(CoroutineScope(Dispatchers.Unconfined), emptySet())),
    )

    private fun manager(): PlanningActionProviderManager {
        // Registered on every call to manager, so a second manager in one test registers the same
        // types again.
        ActionTypeHolder.registerActionType(HomeActionType.values())
        ActionTypeHolder.registerActionType(LanriNoActionType.values())
        val gson = GsonFactory.provide(GsonConfigurator())
        val network = NetworkModule()
        val config = AppConfiguration(app)
        val base = network.provideOkHttpClient(config)
        val headers = SquirrelHeaderProvider(UserAgentProvider(config), "device-1", Provider { Clock.systemUTC() })
        val client = network.provideAuthenticatedClient(base, config, session, Interceptor { it.proceed(it.request()) }, headers)
        val retrofit = network.buildRetrofit(network.provideRetrofitBuilder(gson), client, network.provideServerEndpoint(prefs, config))
        val tokens = UserTokenRepository(ContextAppEnvironment(app), ErrorPageFetcher(base), network.createAuthService(retrofit), session, "device-1")
        val module = PlanningNetworkModule()
        // The planning service is built on the same Retrofit instance and token repository as the
        // app's other calls.
        val service = module.createPlanningActionService(tokens, module.createApi(retrofit))
        // The Provider returns this same service every time.
        return module.createPlanningActionProviderManager(Provider { service })
    }

    private fun signIn(phone: String): backend.BackendState.User {
        val user = backend.server.state.signIn(phone)
        // Storing a phone token the server knows, and saving it in the session, lets the stack
        // obtain a user token for this user.
        backend.server.state.collection("phone_number_tokens")["token-$phone"] = JsonObject().apply { addProperty("phone", user.phone) }
        session.setPhoneNumberToken("token-$phone")
        return user
    }

    /**
     * Writes or replaces the instance with this id; all instances share one route, and day
     * defaults to one fixed date.
     */
    private fun instance(id: String, user: String, driver: Boolean, day: String = "2026-12-17") {
        backend.server.state.collection("trip_instances")[id] = JsonObject().apply {
            addProperty("user", user); addProperty("driver", driver)
            addProperty("from", "Nantes"); addProperty("to", "Rennes"); addProperty("day", day)
        }
    }

    @Test
    fun planningShowsTheHomeActionsOfTheSignedInUser() {
        val user = signIn("+33612345678")
        backend.server.state.collection("trip_requests")["r1"] = JsonObject().apply {
            addProperty("uuid", "r1"); addProperty("passenger", user.uuid); addProperty("driver", "d1"); addProperty("status", "MISSED")
        }

        // blockingGet waits for the single result on the test thread.
        val actions = manager().fetchPlanningActions().blockingGet().actions

        // The profile picture prompt comes first, ahead of the missed request.
        assertTrue(actions[0] is ShowRegisterProfilePicture)
        val missed = actions[1] as ShowMissedRequest
        // The missed request's uuid and its driver are reported in separate lists.
        assertEquals(listOf("r1"), missed.requestAsPassengerUuids)
        assertEquals(listOf("d1"), missed.driverUuids)
        assertTrue(backend.server.received.any { it.path == "/2/user/home/actions" })
    }

    @Test
    fun tripInstanceActionsCountCarpoolersOfTheOtherRoleOnTheSameDay() {
        val user = signIn("+33612345678")
        instance("mine", user.uuid, driver = false)
        // Only other-driver counts: the next-day driver is on another day, and other-passenger has
        // the same role as mine.
        instance("other-driver", "u2", driver = true)
        instance("other-driver-next-day", "u3", driver = true, day = "2026-12-18")
        instance("other-passenger", "u4", driver = false)

        val action = manager().fetchLanriNoActions("mine").blockingGet().single() as ShowDriversAvailableAction

        assertEquals(1, action.numDriversAvailable)
        assertTrue(action.suggestCreateRequests)
        // Making mine a driver instance switches the count to same-day passengers, which here is
        // only other-passenger.
        instance("mine", user.uuid, driver = true)
        // A fresh manager is built, so the action types are registered again.
        val asDriver = manager().fetchLanriNoActions("mine").blockingGet().single() as ShowPassengersAvailableAction
        assertEquals(1, asDriver.numPassengersAvailable)
    }

    @Test
    fun anotherUsersTripInstanceGetsNoAction() {
        signIn("+33612345678")
        instance("theirs", "u2", driver = true)

        // An instance the user does not own yields an empty list, not an error.
        assertTrue(manager().fetchLanriNoActions("theirs").blockingGet().isEmpty())
    }
}
