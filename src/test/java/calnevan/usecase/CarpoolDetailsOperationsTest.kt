/*
 * Runs the carpool use cases against the BackendRule server, using the repository that HomeModule
 * builds for the app, then reads the server's stored trip instances back to confirm each write.
 * Before each test the user signs in and two driver instances are seeded. One is owned by that
 * user and one by another user, so ownership alone separates the success cases from the error
 * cases.
 */
package calnevan.usecase

import app.di3.HomeModule
import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.BackendRule
import java.time.LocalTime

/** The carpool details' operations (cancel, edit the departure time, start now) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CarpoolDetailsOperationsTest {
    /**
     * JUnit creates a new test class instance, and so a new rule, for each test method, so the
     * instances seeded in signIn are written afresh every time.
     */
    @get:Rule val backend = BackendRule()

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A getter rather than a stored value, so every read reaches the current test's server
     * collection, and entries put into this map are what the server then serves.
     */
    private val instances get() = backend.server.state.collection("trip_instances")
    private val repository by lazy { HomeModule.provideLanriNoRepository(app) }

    @Before
    fun signIn() {
        val user = backend.signIn("+33612340000")
        // ti-1 is the signed-in user's own driver trip, and ti-other names a different user id so
        // that the error test can target it.
        instances["ti-1"] = JsonObject().apply { addProperty("user", user.uuid); addProperty("driver", true) }
        instances["ti-other"] = JsonObject().apply { addProperty("user", "someone-else"); addProperty("driver", true) }
    }

    @Test
    fun editsTheDepartureTimeThenStartsTheCarpoolNow() = runBlocking {
        assertEquals(
            EditCarpoolDepartureTimeUseCase.EditCarpoolDepartureTimeResult.Success,
            EditCarpoolDepartureTimeUseCase(repository)("ti-1", LocalTime.of(7, 45)),
        )
        // Only the prefix is checked, so 7:45 passes whether or not the server appends seconds to
        // the stored string.
        assertTrue(instances.getValue("ti-1").get("departure_time").asString.startsWith("07:45"))

        // Starting runs on the instance that was just edited, which shows that an edited departure
        // time does not block an immediate start.
        assertEquals(StartCarpoolImmediatelyUseCase.Result.Success, StartCarpoolImmediatelyUseCase(repository).startImmediately("ti-1"))
        assertTrue(instances.getValue("ti-1").get("started").asBoolean)
    }

    @Test
    fun aCancelledCarpoolCannotStartAndKeepsTheServersReason() = runBlocking {
        assertEquals(CancelCarpoolUseCase.CancelCarpoolResult.Success, CancelCarpoolUseCase(repository)("ti-1"))
        assertTrue(instances.getValue("ti-1").get("cancelled").asBoolean)

        // Once the instance is cancelled, the start is refused, and the result carries the
        // server's message and code unchanged.
        assertEquals(
            StartCarpoolImmediatelyUseCase.Result.Error("This trip is disabled", "trip_disabled"),
            StartCarpoolImmediatelyUseCase(repository).startImmediately("ti-1"),
        )
    }

    @Test
    fun anotherUsersCarpoolIsAnError() = runBlocking {
        // Both operations target an instance owned by someone else, and each returns the plain
        // Error value.
        assertEquals(CancelCarpoolUseCase.CancelCarpoolResult.Error, CancelCarpoolUseCase(repository)("ti-other"))
        assertEquals(
            EditCarpoolDepartureTimeUseCase.EditCarpoolDepartureTimeResult.Error,
            EditCarpoolDepartureTimeUseCase(repository)("ti-other", LocalTime.of(9, 0)),
        )
    }
}
