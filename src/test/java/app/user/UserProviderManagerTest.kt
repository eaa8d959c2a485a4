/*
 * Assembles a UserProviderManager from UserModule's provider functions, wired through Retrofit,
 * RxJava2 and Gson to the BackendRule server, and checks both what it returns and which requests
 * it sends. Each test seeds the server state and the SessionManager first, then resolves a Single
 * on the main looper with awaitOnMain and compares the logged requests. The memory, disk and
 * network providers each return one instance, so data fetched once is there for the later calls of
 * the same test. The WorkManager provider throws on get, so any path that reaches for WorkManager
 * fails the test.
 */
package app.user

import app.di3.GsonConfigurator
import app.di3.GsonFactory
import analytics.tracking.AnalyticsTracker
import analytics.tracking.AnalyticsTrackerStatusUpdater
import android.net.Uri
import android.os.Looper
import app.analytics.AnalyticsReporter
import app.consent4.ConsentManager
import app.didomi.DidomiEventTracker
import app.didomi.DidomiSdkManager
import app.lifecycle.ContextAppEnvironment
import app.network.error.ErrorPageFetcher
import app.tracking.UpdateTrackerStatusInteractor
import com.google.gson.JsonObject
import com.syleto.photo.ProfilePictureUploadScheduler
import com.syleto.squirrel.common.CrashlyticsTree
import imagepicker.PhotoDownloader
import imagepicker.ProfilePictureUploadStore
import io.didomi.sdk.Didomi
import io.reactivex.Single
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import session.UserTokenApi
import com.syleto.squirrel.common.SquirrelApi
import com.syleto.squirrel.common.net.adapter.PostProcessableAdapter
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import session.SessionManager
import testsupport.BackendRule
import trip.bralanex.repository.UserStateRepository
import javax.inject.Provider

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UserProviderManagerTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets its own server with fresh
     * state and an empty request log.
     */
    @get:Rule val backend = BackendRule()

    private val app = RuntimeEnvironment.getApplication()
    /**
     * One preferences file in private mode (0) is shared by the session, the repository, the
     * device id and the upload store.
     */
    private val prefs = app.getSharedPreferences("global_shared_preferences", 0)
    /**
     * Unconfined starts coroutines in the calling thread, so analytics work runs inline and needs
     * no dispatcher of its own.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)
    private val reporter = AnalyticsReporter(AnalyticsTracker(scope, emptySet()))
    private val session = SessionManager(ContextAppEnvironment(app), prefs, reporter)
    private val userStates = UserStateRepository()

    private fun manager(): UserProviderManager {
        // Maps Kotlin field names to snake_case JSON keys such as first_name and registers
        // PostProcessableAdapter, for the network calls only.
        val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .registerTypeAdapterFactory(PostProcessableAdapter()).create()
        // The user token goes out as the app's authenticated client sends it.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "JWT ${session.userToken}").build())
        }.build()
        // The RxJava2 call adapter lets SquirrelApi and UserTokenApi methods return Single, which
        // awaitOnMain then resolves.
        val retrofit = Retrofit.Builder()
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .baseUrl(backend.server.baseUrl).client(client)
            .build()
        // The token provider uses the session and device id "device-1"; its token request is the
        // "POST /1/user/request_token" that the first test expects.
        val tokens = UserModule.provideUserTokenProvider(ContextAppEnvironment(app), ErrorPageFetcher(client), retrofit.create(UserTokenApi::class.java), session, "device-1")
        val network = UserModule.provideUserNetProvider(tokens, retrofit.create(SquirrelApi::class.java))
        // The disk provider gets the app's own Gson from GsonFactory, not the snake_case one built
        // above.
        val disk = UserModule.provideUserDiskProvider(app, GsonFactory.provide(GsonConfigurator()))
        val memory = UserModule.provideUserCache()
        // Didomi.getInstance() runs only when the provider's get is called, not while the manager
        // is built.
        val didomi = Provider { Didomi.getInstance() }
        val consent = ConsentManager(AnalyticsTracker(scope, emptySet()), AnalyticsTrackerStatusUpdater(scope, emptySet()))
        val interactor = UpdateTrackerStatusInteractor(didomi, consent)
        val workManager = Provider<androidx.work.WorkManager> { throw AssertionError("no work expected") }
        return UserModule.provideUserRepository(
            app, Provider { memory }, Provider { disk }, Provider { network }, prefs, PhotoDownloader(app),
            ProfilePictureUploadScheduler(workManager, ProfilePictureUploadStore(prefs)), workManager, session, emptySet(),
            DidomiSdkManager("key", didomi, DidomiEventTracker(didomi, consent, interactor), interactor),
            UserModule.getDeviceId(prefs), CrashlyticsTree(reporter), userStates,
        )
    }

    /**
     * Subscribes with test(), then alternates idling the main looper and sleeping 5 ms until a
     * value or an error arrives; there is no time limit, so a Single that never emits hangs. It
     * then fails on any error and uses single(), which throws unless exactly one value came.
     */
    private fun <T : Any> Single<T>.awaitOnMain(): T {
        val observer = test()
        while (observer.valueCount() == 0 && observer.errorCount() == 0) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        observer.assertNoErrors()
        return observer.values().single()
    }

    /**
     * Formats each received request as "METHOD path" in arrival order, for example "GET
     * /1/user/state".
     */
    private fun requests() = backend.server.received.map { "${it.method} ${it.path}" }

    @Test
    fun signedInUserIsFetchedFromTheBackendThenServedFromTheCacheAndItsStateStored() {
        // Creates a signed-in account on the server and sets first_name to "Lea" in its profile,
        // which the fetch must return.
        val user = backend.server.state.signIn("+33612345678").apply { profile.addProperty("first_name", "Lea") }
        // Links phone token "phone-token-1" to the user's phone, so the token stored in the
        // session below can be resolved on the server.
        backend.server.state.collection("phone_number_tokens")["phone-token-1"] = JsonObject().apply { addProperty("phone", user.phone) }
        session.setPhoneNumberToken("phone-token-1")
        session.saveUser(user.uuid, user.token)
        val manager = manager()

        val fetched = manager.fetchCurrentUser().awaitOnMain()
        assertEquals(user.uuid, fetched.get().uuid)
        assertEquals("Lea", fetched.get().firstName)
        // The whole fetch costs one token request; user data comes back without any other call.
        assertEquals(listOf("POST /1/user/request_token"), requests())

        assertTrue(manager.hasCurrentUser().awaitOnMain())
        // hasCurrentUser is answered from what the fetch left in memory, so the request count
        // stays at 1.
        assertEquals(1, requests().size)

        val state = manager.getUserStateOnce().awaitOnMain()
        // The state costs one GET, and the same value must then be readable from the shared
        // UserStateRepository.
        assertEquals(listOf("POST /1/user/request_token", "GET /1/user/state"), requests())
        assertEquals(state, userStates.getUserStateOnce().blockingGet())
    }

    @Test
    fun aPhotoFromTheDownloadsProviderIsUploadedUnderItsFileName() {
        val user = backend.server.state.signIn("+33612345678")
        session.saveUser(user.uuid, user.token)
        // The downloads provider's document id is the file's path, so the last segment holds separators.
        val photo = Uri.parse("content://com.android.providers.downloads.documents/document/raw%3A%2Fstorage%2Femulated%2F0%2FDownload%2Fphoto.jpg")
        // Serves the bytes of "jpeg" as the content of that URI, so the upload can open it through
        // the content resolver.
        shadowOf(app.contentResolver).registerInputStream(photo, "jpeg".byteInputStream())

        manager().uploadUserPhoto(photo).awaitOnMain()

        // Exactly one photo is stored, named "photo.jpg": the part after the last encoded
        // separator, not the whole encoded segment.
        assertEquals("photo.jpg", backend.server.state.collection("profile_photos").values.single().get("file_name").asString)
    }

    @Test
    fun thePartnerAccountsUserIsAskedForWithItsRefreshToken() {
        // Answers the partner-user endpoint with a fixed profile; only first_name is checked
        // below.
        backend.server.route("POST", "1/mitevan/user") {
            backend.server.json(JsonObject().apply { addProperty("first_name", "Lea"); addProperty("birth_year", 1990); addProperty("email", "lea@example.com") })
        }

        assertEquals("Lea", manager().fetchBlablacarUser("access-1", "refresh-1").awaitOnMain().firstName)
        // single() also proves that this call sends no token request, only the one POST, whose
        // body carries the refresh token.
        assertEquals("refresh-1", backend.server.received.single().json.get("refresh_token").asString)
    }

    @Test
    fun withoutStoredUserThereIsNoCurrentUserAndNoRequest() {
        // With nothing saved in the session the answer is false, and the empty log shows no token
        // request was tried.
        assertFalse(manager().hasCurrentUser().awaitOnMain())
        assertTrue(requests().isEmpty())
    }
}
