package quickstart.viewmodel

import app.di3.GsonConfigurator
import app.di3.GsonFactory
import analytics.tracking.AnalyticsTracker
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsReporter
import app.carpool.model.LocationInput
import app.carpool.model.OnboardingStep
import app.deeplink.response.ApiResponseMapper
import app.di3.AuthenticationTokenModule
import app.di3.NetworkModule
import app.errors.MaintenanceMessageFetcher
import app.errors.TransientErrorChecker
import app.headers.SquirrelHeaderProvider
import app.lifecycle.ContextAppEnvironment
import app.network.TalveNorApiCallHandler
import app.network.error.ErrorPageFetcher
import app.network3.AppConfiguration
import app.network3.UserAgentProvider
import app.onboarding2.DatetimeUiEvent
import app.onboarding2.DrivingModeSubmissionUiState
import app.onboarding2.OnboardingState
import app.onboarding2.TripTimeState
import app.quickstart.common.ExtraResourceIds
import app.quickstart.mapping.NextStepToActionMapper
import app.quickstart.mapping.NextStepToEventMapper
import app.onboarding2.QuickStartState
import com.syleto.squirrel.android.quickstart.presentation.ui.SuccessStepContract
import carpool.flow.CarpoolerContentSource
import carpool.flow.CarpoolerDataSource
import carpool.flow.CarpoolerIdResolver
import carpool.flow.PlaceSearchRepository
import carpool.flow.PlaceSelectionRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import networking.CallAuthenticatedApi
import networking.CallUnauthenticatedApi
import networking.NetworkAvailabilityProvider
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import quickstart.QuickstartApi
import quickstart.data.CarpoolerRoleRepositoryImpl
import quickstart.data.DepartureDateTimeRepositoryImpl
import quickstart.data.DropOffPlaceRepositoryImpl
import quickstart.data.PickupPlaceRepositoryImpl
import quickstart.data.QuickStartRepositoryImpl
import quickstart.data.SuccessContentRepositoryImpl
import quickstart.data.SummaryRepositoryImpl
import quickstart.tracking.QuickstartEventTracker
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import retry.NetworkErrorRetryPolicy
import retry.RetryOnceOnExpiredTokenPolicy
import retry.RetryTwiceWithExponentialDelayOnHttpErrorPolicy
import session.SessionManager
import session.UserTokenApi
import session.UserTokenRepository
import testsupport.BackendRule
import java.time.Clock
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import javax.inject.Provider
import testsupport.awaitMain
import testsupport.placesLookedUpBy

/**
 * The quick-start flow against the backend stand-in: a signed-in user picks the driving mode, the
 * departure, the pickup and the drop-off for a carpool with another member, and the summary step
 * sends the trip request.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class QuickStartFlowTest {
    @get:Rule val backend = BackendRule()

    private val app = RuntimeEnvironment.getApplication()
    /**
     * One tracker serves every view model built here; its analytics run on an unconfined scope.
     */
    private val tracker = QuickstartEventTracker(AnalyticsTracker(CoroutineScope(Dispatchers.Unconfined), emptySet()))
    /**
     * Both are set in signIn before each test and used by every helper and repository call.
     */
    private lateinit var api: QuickstartApi
    private lateinit var handler: TalveNorApiCallHandler
    private lateinit var userUuid: String
    private lateinit var carpoolerUuid: String

    @Before
    fun signIn() {
        // The session keeps its state in the global_shared_preferences file, opened in private
        // mode (0).
        val prefs = app.getSharedPreferences("global_shared_preferences", 0)
        val session = SessionManager(ContextAppEnvironment(app), prefs, AnalyticsReporter(AnalyticsTracker(CoroutineScope(Dispatchers.Unconfined), emptySet())))
        userUuid = backend.signIn().also { backend.placesLookedUpBy(it, "place-gare-lyon", "place-la-defense") }.uuid
        // The carpooler exists on the server only; no app session is opened for them.
        carpoolerUuid = backend.server.state.signIn("+33698765432").uuid

        val client = OkHttpClient()
        val base = backend.server.baseUrl
        // The token API gets its own Retrofit with the app's Gson setup, apart from the
        // quick-start API built below.
        val tokenApi = Retrofit.Builder().baseUrl(base).client(client).addConverterFactory(GsonConverterFactory.create(GsonFactory.provide(GsonConfigurator()))).build().create(UserTokenApi::class.java)
        // The token repository refreshes through tokenApi and writes into the same session; the
        // literal device-1 is also passed to the header provider below.
        val auth = AuthenticationTokenModule.provideAuthenticationTokenRepository(
            UserTokenRepository(ContextAppEnvironment(app), ErrorPageFetcher(client), tokenApi, session, "device-1"), session,
        )
        val headers = SquirrelHeaderProvider(UserAgentProvider(AppConfiguration(app)), "device-1", Provider { Clock.systemUTC() })
        val maintenance = MaintenanceMessageFetcher(client, "${base}maintenance".toHttpUrl())
        // Unauthenticated calls retry HTTP and network errors. Authenticated calls also retry once
        // on an expired token, refreshing through auth. Both report the network as always
        // available.
        handler = TalveNorApiCallHandler(
            CallUnauthenticatedApi(Dispatchers.IO, RetryTwiceWithExponentialDelayOnHttpErrorPolicy(), NetworkErrorRetryPolicy(), NetworkAvailabilityProvider { true }, TransientErrorChecker(), maintenance, headers),
            CallAuthenticatedApi(Dispatchers.IO, auth, RetryOnceOnExpiredTokenPolicy(auth), RetryTwiceWithExponentialDelayOnHttpErrorPolicy(), NetworkErrorRetryPolicy(), NetworkAvailabilityProvider { true }, TransientErrorChecker(), maintenance, headers),
        )
        // The app's authenticated client adds the user's token to each call.
        val authenticated = NetworkModule().provideAuthenticatedClient(client, AppConfiguration(app), session, { it.proceed(it.request()) }, headers)
        // Decoding is lenient: unknown keys are ignored, absent nullable fields read as null, and
        // values that do not fit fall back to defaults.
        api = Retrofit.Builder().baseUrl(base).client(authenticated)
            .addConverterFactory(Json { explicitNulls = false; ignoreUnknownKeys = true; coerceInputValues = true }.asConverterFactory("application/json".toMediaType()))
            .build().create(QuickstartApi::class.java)
    }

    /**
     * Each step's view model reads the carpooler id from this saved state; it defaults to the
     * carpooler registered in signIn.
     */
    private fun handle(carpooler: String = carpoolerUuid) = SavedStateHandle(mapOf("extra_key_quickstart_carpooler_id" to carpooler))

    /**
     * Collects the whole flow and returns its final value. It returns only once the flow completes
     * and throws if the flow emitted nothing.
     */
    private fun <T> Flow<T>.last(): T = runBlocking { toList().last() }

    /**
     * Selects the first role and waits until two events arrive, Loading and then the outcome. All
     * collected events are returned, so callers can check the full list or just the last one.
     */
    private fun chooseDriver(carpooler: String = carpoolerUuid): List<DrivingModeSubmissionUiState> {
        val viewModel = CarpoolerRoleViewModel(CarpoolerRoleRepositoryImpl(api, handler, ApiResponseMapper()), NextStepToActionMapper(), handle(carpooler), tracker)
        val events = mutableListOf<DrivingModeSubmissionUiState>()
        viewModel.events.onEach { events += it }.launchIn(viewModel.viewModelScope)
        viewModel.onFirstRoleSelected()
        awaitMain("driving mode") { events.takeIf { it.size >= 2 } }
        return events
    }

    /**
     * Returns the latest event once it is anything other than the loading state, so it returns a
     * success or a failure.
     */
    private fun submitDeparture(date: Date): DatetimeUiEvent {
        val viewModel = DepartureDatetimeViewModel(DepartureDateTimeRepositoryImpl(api, handler, ApiResponseMapper(), Dispatchers.IO), NextStepToActionMapper(), handle(), tracker)
        val events = mutableListOf<DatetimeUiEvent>()
        viewModel.events.onEach { events += it }.launchIn(viewModel.viewModelScope)
        viewModel.submitStep(date)
        return awaitMain("departure") { events.lastOrNull()?.takeIf { it != DatetimeUiEvent.SubmissionLoadedState } }
    }

    private fun tomorrowAt8() = Date.from(LocalDate.now().plusDays(1).atTime(8, 0).atZone(ZoneId.systemDefault()).toInstant())

    @Test
    fun userSetsUpACarpoolAndTheStandInHoldsTheRequest() {
        // The entry point resolves the carpooler to the first step still to fill.
        assertEquals(
            CarpoolerIdResolver.ResolveResult.Success(OnboardingStep.DrivingModeSelection(carpoolerUuid)),
            runBlocking { QuickStartRepositoryImpl(api, handler, ApiResponseMapper()).resolve(carpoolerUuid) },
        )
        // Choosing the driving mode emits Loading, then moves to the departure step for the same
        // carpooler.
        assertEquals(
            listOf(DrivingModeSubmissionUiState.Loading, DrivingModeSubmissionUiState.NavigateToStep(OnboardingState.DepartureDateTimeSelection(carpoolerUuid))),
            chooseDriver(),
        )

        // A separate view model is built only to read the offered window; its state is collected
        // so its value fills in.
        val window = DepartureDatetimeViewModel(DepartureDateTimeRepositoryImpl(api, handler, ApiResponseMapper(), Dispatchers.IO), NextStepToActionMapper(), handle(), tracker)
        window.state.launchIn(window.viewModelScope)
        val offered = awaitMain("departure window") { window.state.value as? TripTimeState.Success }
        assertEquals(15, offered.stepInMinutes)
        assertEquals(DatetimeUiEvent.SubmissionSuccessState(OnboardingState.PickupSelection(carpoolerUuid)), submitDeparture(tomorrowAt8()))

        val pickups = PickupPlaceRepositoryImpl(api, handler, ApiResponseMapper(), Dispatchers.IO)
        // The saved places are read to completion; the two ids recorded in signIn come back with
        // their line1 names.
        val suggestions = pickups.fetchSavedPlaces(carpoolerUuid).last() as PlaceSearchRepository.PlaceSearchPlacesResult.Success
        assertEquals(listOf("Gare de Lyon", "La Défense"), suggestions.places.map { it.line1 })
        // Validating the pickup leads to the drop-off step, and validating the drop-off then leads
        // to the summary.
        assertEquals(
            PlaceSearchRepository.PlaceSearchValidationResult.Success(OnboardingStep.DropoffSelection(carpoolerUuid)),
            pickups.validateSelectedPlace(LocationInput.Place(carpoolerUuid, "place-gare-lyon")).last(),
        )
        assertEquals(
            PlaceSelectionRepository.PlaceSelectionValidationResult.Success(OnboardingStep.Summary(carpoolerUuid)),
            DropOffPlaceRepositoryImpl(api, handler, ApiResponseMapper(), Dispatchers.IO).validateSelectedPlace(LocationInput.Place(carpoolerUuid, "place-la-defense")).last(),
        )

        val summaries = SummaryRepositoryImpl(api, handler, ApiResponseMapper())
        // The summary reflects the two places chosen above.
        val summary = (summaries.observeSummary(carpoolerUuid).last() as CarpoolerDataSource.SummaryState.Success).summary
        assertEquals("Gare de Lyon" to "La Défense", summary.pickup.line1 to summary.dropoff.line1)
        // 11.3 km at 10 cents a kilometre.
        assertEquals("1,13 €", summary.priceBeforeDiscount)
        // Sending the request is a flow too; its last state carries the next step, Success for
        // this carpooler.
        val sent = summaries.observeQuickstart(carpoolerUuid, false).last()
        assertEquals(CarpoolerDataSource.QuickstartState.Success(OnboardingStep.Success(carpoolerUuid)), sent)
        // The sent request opens the success screen for this carpooler.
        assertEquals(
            QuickStartState.OpenQuickStartSuccessScreen(SuccessStepContract.Input(carpoolerUuid)),
            NextStepToEventMapper().map((sent as CarpoolerDataSource.QuickstartState.Success).nextStep),
        )

        val success = SuccessContentRepositoryImpl(api, handler, Dispatchers.IO).observeContent(carpoolerUuid).last()
        assertEquals("Your request is sent", (success as CarpoolerContentSource.ContentResult.Success).content.title)

        // Exactly one trip request is stored, or single throws. It holds the user as driver, the
        // carpooler as passenger, status PENDING and both chosen place ids.
        val request = backend.server.state.collection("trip_requests").values.single()
        assertEquals(listOf(userUuid, carpoolerUuid, "PENDING", "place-gare-lyon", "place-la-defense"), listOf(
            request.get("driver").asString, request.get("passenger").asString, request.get("status").asString,
            request.getAsJsonObject("pickup").get("id").asString, request.getAsJsonObject("dropoff").get("id").asString,
        ))
    }

    @Test
    fun rejectedStepsShowTheBackendMessageOrAnError() {
        // A member the stand-in does not know: the step fails with the generic error.
        assertEquals(DrivingModeSubmissionUiState.ShowError(ExtraResourceIds.errorMessage), chooseDriver("nobody").last())
        // For an unknown member, the resolver reports NotFound rather than an error.
        assertEquals(CarpoolerIdResolver.ResolveResult.NotFound, runBlocking { QuickStartRepositoryImpl(api, handler, ApiResponseMapper()).resolve("nobody") })

        // From here the real carpooler's steps run in the same order as in the first test, so each
        // later refusal comes from that step's own check.
        chooseDriver()
        // A departure past the offered week is refused with the backend's own message.
        val nextMonth = Date.from(LocalDate.now().plusDays(30).atTime(8, 0).atZone(ZoneId.systemDefault()).toInstant())
        // The failure state carries the backend's message text as is.
        assertEquals(DatetimeUiEvent.SubmissionFailureState("Pick a departure within the next seven days"), submitDeparture(nextMonth))
        // A valid departure is then saved so the pickup step can follow.
        submitDeparture(tomorrowAt8())

        // The pickup is set to place-gare-lyon, which the drop-off below repeats.
        PickupPlaceRepositoryImpl(api, handler, ApiResponseMapper(), Dispatchers.IO).validateSelectedPlace(LocationInput.Place(carpoolerUuid, "place-gare-lyon")).last()
        // The drop-off cannot be the pickup.
        assertEquals(
            PlaceSelectionRepository.PlaceSelectionValidationResult.InvalidAddress("Pickup and drop-off are too close", "quickstart_error_min_distance"),
            DropOffPlaceRepositoryImpl(api, handler, ApiResponseMapper(), Dispatchers.IO).validateSelectedPlace(LocationInput.Place(carpoolerUuid, "place-gare-lyon")).last(),
        )
        // Nothing is sent while a step is missing.
        assertEquals(CarpoolerDataSource.QuickstartState.Error, SummaryRepositoryImpl(api, handler, ApiResponseMapper()).observeQuickstart(carpoolerUuid, false).last())
        // The failed send leaves the trip_requests collection empty.
        assertEquals(0, backend.server.state.collection("trip_requests").size)
    }
}
