/*
 * Checks that a campaign deep link schedules one unique install-tracking work, that a link with an
 * empty utm_source schedules none while still being reported as handled, and that the install
 * interactor turns the attribution answer into its result. WorkManager is set up once, emptied
 * before each test and reset after each, so a test sees only the work it caused.
 */
package analytics.adjust

import analytics.install.TrackAppInstallInteractor
import android.app.Application
import android.net.Uri
import androidx.work.Configuration
import androidx.work.WorkManager
import com.syleto.squirrel.android.analytics.presentation.workers.TrackAppInstallScheduler
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import marketing.attribution.AttributionApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdjustDeeplinkListenerTest {
    private val workName = "daily.worker.one_time_track_app_install_work"
    private lateinit var workManager: WorkManager
    private lateinit var listener: AdjustDeeplinkListener

    @Before
    fun setUp() {
        val context = RuntimeEnvironment.getApplication()
        if (!WorkManager.isInitialized()) {
            // Single-thread executors keep work operations running one at a time off the test
            // thread.
            WorkManager.initialize(context, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).setTaskExecutor(Executors.newSingleThreadExecutor()).build())
        }
        workManager = WorkManager.getInstance(context)
        // Waiting on each result makes cancelling and pruning finish before the test runs, so no
        // work from an earlier test is counted.
        workManager.cancelAllWork().result.get()
        workManager.pruneWork().result.get()
        // The scheduler is handed this test's WorkManager instance.
        listener = AdjustDeeplinkListener(TrackAppInstallScheduler { workManager })
    }

    /** Leaves no WorkManager behind for the next test class, which may initialize its own. */
    @After
    fun tearDown() {
        workManager.cancelAllWork().result.get()
        for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
            // Clears the static instances by reflection, so WorkManager.isInitialized is false
            // again for whoever runs next.
            androidx.work.impl.WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
    }

    @Test
    fun campaignLinkSchedulesTheInstallAttribution() {
        assertTrue(listener.launchReceivedDeeplink(Uri.parse("app://home?utm_source=newsletter&utm_campaign=spring")))

        // single fails unless exactly one work is stored under the unique name.
        val work = workManager.getWorkInfosForUniqueWork(workName).get().single()
        assertTrue("TrackAppInstallWorker" in work.tags)
    }

    @Test
    fun linkWithoutSourceSchedulesNothing() {
        assertTrue(listener.launchReceivedDeeplink(Uri.parse("app://home?utm_source=&utm_campaign=spring")))

        assertTrue(workManager.getWorkInfosForUniqueWork(workName).get().isEmpty())
    }

    @Test
    fun attributionOutcomeDecidesTheInstallResult() = runBlocking {
        // Builds an interactor over an API that ignores its arguments and returns or throws
        // whatever answer gives.
        fun interactor(answer: () -> AttributionApi.AttributionResult) = TrackAppInstallInteractor(object : AttributionApi {
            override suspend fun fetchAttribution(
                userAgent: String, deviceId: String, utmSource: String, utmMedium: String,
                utmCampaign: String, utmTerm: String, utmContent: String,
            ) = answer()
        })

        assertEquals(TrackAppInstallInteractor.Result.Success, interactor { AttributionApi.AttributionResult.AttributionSuccess }("ua", "d", "s", null, null, null, null))
        assertEquals(TrackAppInstallInteractor.Result.Failure, interactor { AttributionApi.AttributionResult.AttributionFailure }("ua", "d", "s", null, null, null, null))
        // A thrown error is expected to come back as Failure rather than escape the call.
        assertEquals(TrackAppInstallInteractor.Result.Failure, interactor { error("offline") }("ua", "d", "s", null, null, null, null))
    }
}
