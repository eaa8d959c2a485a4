package app.didomi

import android.app.AlertDialog
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import java.util.Locale
import androidx.fragment.app.FragmentActivity
import analytics.tracking.AnalyticsTracker
import analytics.tracking.AnalyticsTrackerStatusUpdater
import app.analytics.events.AnalyticsEvent
import app.analytics.events.ButtonClickEvent
import app.analytics.events.CarpoolAndConsentEvent
import app.analytics.events.ScreenViewEvent
import app.consent3.ConsentToolLauncher
import app.consent4.ConsentManager
import app.tracking.UpdateTrackerStatusInteractor
import app.tracking5.AnalyticsProvider
import app.tracking5.Tracker
import app.tracking5.TrackerStatus
import io.didomi.sdk.Didomi
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

// A plain Application hosts the jobs here; the app's own start (MainApp, its graph) is in ConsentInTheAppTest.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConsentJobsTest {

    private val scope = CoroutineScope(Dispatchers.Unconfined)
    private val events = mutableListOf<AnalyticsEvent>()
    private val statuses = mutableMapOf<AnalyticsProvider, TrackerStatus>()

    private inner class RecordingTracker(override val provider: AnalyticsProvider) : Tracker {
        override val status: TrackerStatus get() = statuses[provider] ?: TrackerStatus.UNKNOWN
        override fun collectEvents(eventsFlow: SharedFlow<AnalyticsEvent>) {
            if (provider == AnalyticsProvider.TRACKTOR) scope.launch { eventsFlow.collect { events += it } }
        }
        override fun setStatus(trackerStatus: TrackerStatus) { statuses[provider] = trackerStatus }
    }

    private val trackers: Set<Tracker> = AnalyticsProvider.values().map { RecordingTracker(it) }.toSet()
    private val consentManager = ConsentManager(AnalyticsTracker(scope, trackers), AnalyticsTrackerStatusUpdater(scope, trackers))
    private val didomi = Provider { Didomi.getInstance() }
    private val interactor = UpdateTrackerStatusInteractor(didomi, consentManager)
    private fun manager(key: String = "api-key") =
        DidomiSdkManager(key, didomi, DidomiEventTracker(didomi, consentManager, interactor), interactor)

    private lateinit var sdkManager: DidomiSdkManager
    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        sdkManager = manager()
        sdkManager.reset()
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    private fun latestDialog() = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
    private fun clickOn(dialog: AlertDialog, which: Int) {
        dialog.getButton(which).performClick()
        shadowOf(activity.mainLooper).idle()
    }
    private fun allStatuses(status: TrackerStatus) = AnalyticsProvider.values().associateWith { status }

    @Test
    fun launchStartsTheSdkAndSetsTrackersFromTheStoredConsent() {
        sdkManager.initialize(RuntimeEnvironment.getApplication())

        assertTrue(Didomi.getInstance().isReady)
        // No choice yet: every tracker is off until the user agrees.
        assertEquals(allStatuses(TrackerStatus.DISABLED), statuses)
    }

    @Test
    fun afterLaunchALocaleChangeSwitchesTheConsentLanguage() {
        val app = RuntimeEnvironment.getApplication()
        sdkManager.initialize(app)
        val before = Locale.getDefault()
        try {
            Locale.setDefault(Locale.FRANCE)
            app.sendBroadcast(Intent(Intent.ACTION_LOCALE_CHANGED))
            shadowOf(app.mainLooper).idle()
            assertEquals("fr", Didomi.getInstance().selectedLanguage)
        } finally {
            Locale.setDefault(before)
        }
    }

    @Test
    fun launchWithoutAnApiKeyIsLoggedAndStartupGoesOn() {
        manager(key = "").initialize(RuntimeEnvironment.getApplication())

        assertTrue(statuses.isEmpty())
    }

    @Test
    fun signInNoticeAgreeAcceptsAllAndEnablesTrackers() {
        sdkManager.initialize(RuntimeEnvironment.getApplication())
        ConsentToolLauncher(activity, sdkManager).openConsentTool()

        val notice = latestDialog()
        assertTrue(notice.isShowing)
        assertTrue(ScreenViewEvent("cookie_consent", null) in events)
        clickOn(notice, DialogInterface.BUTTON_POSITIVE)

        assertTrue(ButtonClickEvent("cookie_accept_all", null) in events)
        val consent = events.filterIsInstance<CarpoolAndConsentEvent.CookieConsent>().single()
        assertEquals(Didomi.PURPOSE_IDS.toSet(), consent.enabledPurposeIds)
        assertEquals(emptySet<String>(), consent.disabledPurposeIds)
        assertEquals(allStatuses(TrackerStatus.ENABLED), statuses)

        // Consent is given: the notice does not show again.
        ConsentToolLauncher(activity, sdkManager).openConsentTool()
        assertSame(notice, latestDialog())
    }

    @Test
    fun noticeDisagreeAndLearnMore() {
        sdkManager.initialize(RuntimeEnvironment.getApplication())
        ConsentToolLauncher(activity, sdkManager).openConsentTool()
        clickOn(latestDialog(), DialogInterface.BUTTON_NEGATIVE)

        assertTrue(ButtonClickEvent("cookie_reject_all", null) in events)
        assertEquals(Didomi.PURPOSE_IDS.toSet(), events.filterIsInstance<CarpoolAndConsentEvent.CookieConsent>().single().disabledPurposeIds)
        assertEquals(allStatuses(TrackerStatus.DISABLED), statuses)

        sdkManager.reset()
        ConsentToolLauncher(activity, sdkManager).openConsentTool()
        val notice = latestDialog()
        clickOn(notice, DialogInterface.BUTTON_NEUTRAL)
        assertTrue(ButtonClickEvent("cookie_more_info", null) in events)
        // Learn more opens the preferences.
        assertNotSame(notice, latestDialog())
        assertEquals(Didomi.PURPOSE_IDS.size, latestDialog().listView.adapter.count)
    }

    @Test
    fun settingsCookiePreferencesSavesThePurposesTheUserTicks() {
        sdkManager.initialize(RuntimeEnvironment.getApplication())
        ConsentToolLauncher(activity, sdkManager).openConsentSettings()

        val preferences = latestDialog()
        shadowOf(preferences).clickOnItem(0)
        clickOn(preferences, DialogInterface.BUTTON_POSITIVE)

        val consent = events.filterIsInstance<CarpoolAndConsentEvent.CookieConsent>().single()
        assertEquals(setOf(Didomi.PURPOSE_IDS[0]), consent.enabledPurposeIds)
        assertEquals(Didomi.PURPOSE_IDS.drop(1).toSet(), consent.disabledPurposeIds)
        // Some purposes agreed: trackers run limited.
        assertEquals(allStatuses(TrackerStatus.LIMITED), statuses)
    }

    @Test
    fun logoutResetForgetsTheChoiceSoTheNoticeShowsAgain() {
        sdkManager.initialize(RuntimeEnvironment.getApplication())
        ConsentToolLauncher(activity, sdkManager).openConsentTool()
        val first = latestDialog()
        clickOn(first, DialogInterface.BUTTON_POSITIVE)

        sdkManager.reset()
        assertTrue(Didomi.getInstance().userStatus.purposes.global.enabled.isEmpty())
        ConsentToolLauncher(activity, sdkManager).openConsentTool()
        assertNotSame(first, latestDialog())
        assertTrue(latestDialog().isShowing)
    }

    @Test
    fun launcherIgnoresAContextThatIsNoActivity() {
        sdkManager.initialize(RuntimeEnvironment.getApplication())
        val before = ShadowAlertDialog.getLatestAlertDialog()
        ConsentToolLauncher(RuntimeEnvironment.getApplication(), sdkManager).openConsentSettings()
        ConsentToolLauncher(RuntimeEnvironment.getApplication(), sdkManager).openConsentTool()
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog())
    }
}
