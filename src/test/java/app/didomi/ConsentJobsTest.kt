/*
 * Drives the consent jobs on a plain Application. It covers DidomiSdkManager initialising and
 * resetting the SDK, ConsentToolLauncher opening the notice and purposes sheets, and the buttons
 * on those sheets. It also checks how the resulting choices reach analytics events and tracker
 * statuses. Each test shares one Unconfined scope, an event list filled by the TRACKTOR tracker
 * and a status map written by every recording tracker, all wired through one ConsentManager. setUp
 * resets the SDK before building a new FragmentActivity, so each test starts with no stored
 * choice. The last tests cover TV back navigation and vendor-list normalising.
 */
package app.didomi

import android.app.Application
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import android.content.Intent
import java.util.Locale
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import analytics.tracking.AnalyticsTracker
import analytics.tracking.AnalyticsTrackerStatusUpdater
import app.analytics.events.AnalyticsEvent
import app.analytics.events.ButtonClickEvent
import app.analytics.events.CarpoolAndConsentEvent
import app.analytics.events.ScreenViewEvent
import androidx.recyclerview.widget.RecyclerView
import app.consent.ConsentCallback
import app.consent.ConsentNoticeBottomSheet
import app.consent.IabVendorList
import app.consent.PurposeListAdapter2
import app.consent.PurposeTvSwitchViewHolder
import app.consent.PurposesBottomSheetFragment
import app.consent.PurposesDialogFragment
import app.consent.ViewIds
import app.consent.normalizeVendors
import app.consent3.ConsentToolLauncher
import app.consent4.ConsentManager
import app.tracking.UpdateTrackerStatusInteractor
import app.tracking5.AnalyticsProvider
import app.tracking5.Tracker
import app.tracking5.TrackerStatus
import io.didomi.sdk.Didomi
import io.didomi.sdk.SdkConfiguration
import io.didomi.sdk.Vendor
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.junit.Rule
import testsupport.BackendRule

// A plain Application hosts the jobs here; the app's own start (MainApp, its graph) is in ConsentInTheAppTest.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConsentJobsTest {
    // The copy's requests go to the backend stand-in, not to the SDK's hosts.
    @get:Rule val backend = BackendRule()

    /**
     * Unconfined starts collection at once with no dispatch, so emitted events reach the list
     * without extra idling.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)
    private val events = mutableListOf<AnalyticsEvent>()
    /**
     * The last status set for each provider; a provider missing from the map has had no setStatus
     * call.
     */
    private val statuses = mutableMapOf<AnalyticsProvider, TrackerStatus>()

    /**
     * Only TRACKTOR collects, so each emitted event is recorded once however many providers exist.
     */
    private inner class RecordingTracker(override val provider: AnalyticsProvider) : Tracker {
        // Reads UNKNOWN until setStatus has run for this provider.
        override val status: TrackerStatus get() = statuses[provider] ?: TrackerStatus.UNKNOWN
        override fun collectEvents(eventsFlow: SharedFlow<AnalyticsEvent>) {
            if (provider == AnalyticsProvider.TRACKTOR) scope.launch { eventsFlow.collect { events += it } }
        }
        override fun setStatus(trackerStatus: TrackerStatus) { statuses[provider] = trackerStatus }
    }

    /**
     * One recording tracker per AnalyticsProvider value, all writing to the same statuses map.
     */
    private val trackers: Set<Tracker> = AnalyticsProvider.values().map { RecordingTracker(it) }.toSet()
    /**
     * The tracker and the status updater share the same tracker set, so consent changes land in
     * statuses.
     */
    private val consentManager = ConsentManager(AnalyticsTracker(scope, trackers), AnalyticsTrackerStatusUpdater(scope, trackers))
    /**
     * Asks Didomi.getInstance() on every get.
     */
    private val didomi = Provider { Didomi.getInstance() }
    private val interactor = UpdateTrackerStatusInteractor(didomi, consentManager)
    private fun manager(key: String = "api-key") =
        DidomiSdkManager(key, didomi, DidomiEventTracker(didomi, consentManager, interactor), interactor)

    private lateinit var sdkManager: DidomiSdkManager
    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        sdkManager = manager()
        // reset clears a choice left by an earlier test; the logout test shows it empties the
        // enabled purposes.
        sdkManager.reset()
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    // The SDK delivers its events on the main looper.
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    // The copy's notice (a bottom sheet) and preferences (the purposes sheet), as the activity shows them.
    private fun notice() = activity.supportFragmentManager.fragments.filterIsInstance<ConsentNoticeBottomSheet>().lastOrNull()
    /**
     * The newest purposes dialog, or null when none is attached.
     */
    private fun preferences() = activity.supportFragmentManager.fragments.filterIsInstance<PurposesDialogFragment>().lastOrNull()
    /**
     * Clicks a view in the sheet's dialog, then idles so the assertions see the click's effects.
     */
    private fun clickOn(screen: DialogFragment, viewId: Int) {
        screen.requireDialog().findViewById<View>(viewId)!!.performClick()
        idle()
    }
    /**
     * Expected map giving every provider the same status, compared with statuses as a whole.
     */
    private fun allStatuses(status: TrackerStatus) = AnalyticsProvider.values().associateWith { status }

    @Test
    fun launchStartsTheSdkAndSetsTrackersFromTheStoredConsent() {
        sdkManager.initialize(RuntimeEnvironment.getApplication())
        idle()

        assertTrue(Didomi.getInstance().isReady)
        // No choice yet: every tracker is off until the user agrees.
        assertEquals(allStatuses(TrackerStatus.DISABLED), statuses)
    }

    @Test
    fun afterLaunchALocaleChangeSwitchesTheConsentLanguage() {
        val app = RuntimeEnvironment.getApplication()
        sdkManager.initialize(app)
        // The default locale is saved and restored in finally, so a failed assertion does not
        // leave French for later tests.
        val before = Locale.getDefault()
        try {
            Locale.setDefault(Locale.FRANCE)
            // The broadcast reaches the receiver registered by initialize; idling the main looper
            // delivers it.
            app.sendBroadcast(Intent(Intent.ACTION_LOCALE_CHANGED))
            shadowOf(app.mainLooper).idle()
            // The SDK language follows the new default: Locale.FRANCE gives "fr".
            assertEquals("fr", Didomi.getInstance().selectedLanguage)
        } finally {
            Locale.setDefault(before)
        }
    }

    @Test
    fun launchWithoutAnApiKeyIsLoggedAndStartupGoesOn() {
        // With this key, initialize returns without throwing and sets no tracker status, so
        // statuses stays empty.
        manager(key = "").initialize(RuntimeEnvironment.getApplication())

        assertTrue(statuses.isEmpty())
    }

    @Test
    fun signInNoticeAgreeAcceptsAllAndEnablesTrackers() {
        sdkManager.initialize(RuntimeEnvironment.getApplication())
        // No choice is stored yet, so the launcher shows the notice.
        ConsentToolLauncher(activity, sdkManager).openConsentTool()
        idle()

        val notice = notice()
        assertNotNull(notice)
        assertTrue(notice!!.requireDialog().isShowing)
        // Showing the notice alone logs the cookie_consent screen view.
        assertTrue(ScreenViewEvent("cookie_consent", null) in events)
        // The notice's first footer button agrees to all.
        clickOn(notice, ViewIds.firstButtonId)

        assertTrue(ButtonClickEvent("cookie_accept_all", null) in events)
        val consent = events.filterIsInstance<CarpoolAndConsentEvent.CookieConsent>().last()
        // Agreeing to all puts every PURPOSE_IDS entry in the enabled set and none in the disabled
        // set.
        assertEquals(Didomi.PURPOSE_IDS.toSet(), consent.enabledPurposeIds)
        assertEquals(emptySet<String>(), consent.disabledPurposeIds)
        assertEquals(allStatuses(TrackerStatus.ENABLED), statuses)
        // The click also dismisses the notice.
        assertNull(notice())

        // Consent is given: the notice does not show again.
        ConsentToolLauncher(activity, sdkManager).openConsentTool()
        idle()
        assertNull(notice())
    }

    @Test
    fun noticeDisagreeRefusesAllAndDisablesTrackers() {
        sdkManager.initialize(RuntimeEnvironment.getApplication())
        ConsentToolLauncher(activity, sdkManager).openConsentTool()
        idle()
        // The notice's second footer button disagrees to all.
        clickOn(notice()!!, ViewIds.secondButtonId)

        assertTrue(ButtonClickEvent("cookie_reject_all", null) in events)
        // Disagreeing puts every purpose id in the disabled set.
        assertEquals(Didomi.PURPOSE_IDS.toSet(), events.filterIsInstance<CarpoolAndConsentEvent.CookieConsent>().last().disabledPurposeIds)
        assertEquals(allStatuses(TrackerStatus.DISABLED), statuses)
        assertNull(notice())
    }

    @Test
    fun noticeLearnMoreOpensThePurposesAndDisagreeToAllThereRefusesAll() {
        sdkManager.initialize(RuntimeEnvironment.getApplication())
        ConsentToolLauncher(activity, sdkManager).openConsentTool()
        idle()
        // Learn more is a button on the notice, not one of the footer ids.
        clickOn(notice()!!, com.syleto.squirrel.R.id.consent_notice_learn_more_button)

        assertTrue(ButtonClickEvent("cookie_more_info", null) in events)
        // Learn more closes the notice and opens the copy's purposes, one row a purpose.
        assertNull(notice())
        val preferences = preferences()
        assertNotNull(preferences)
        val purposesView = preferences!!.requireDialog().window!!.decorView
        // Idling after finding the sheet lets its list bind rows before the text search.
        idle()
        assertTrue(purposesView.hasText("Store and/or access information on a device"))

        // Disagree to all (the purposes' bottom bar) refuses every purpose.
        clickOn(preferences, com.syleto.squirrel.R.id.consent_purpose_bottom_bar_disagree)
        // The bottom bar's disagree refuses every purpose id and turns every tracker off.
        assertEquals(Didomi.PURPOSE_IDS.toSet(), Didomi.getInstance().userStatus.purposes.global.disabled)
        assertEquals(allStatuses(TrackerStatus.DISABLED), statuses)
    }

    @Test
    fun logoutResetForgetsTheChoiceSoTheNoticeShowsAgain() {
        sdkManager.initialize(RuntimeEnvironment.getApplication())
        ConsentToolLauncher(activity, sdkManager).openConsentTool()
        idle()
        // Kept so the second notice can be compared by identity.
        val first = notice()!!
        clickOn(first, ViewIds.firstButtonId)

        sdkManager.reset()
        // reset empties the enabled purposes at once, without idling.
        assertTrue(Didomi.getInstance().userStatus.purposes.global.enabled.isEmpty())
        ConsentToolLauncher(activity, sdkManager).openConsentTool()
        idle()
        val second = notice()
        assertNotNull(second)
        // !== compares references: a new notice was built, not the first one shown again.
        assertTrue(second !== first)
        assertTrue(second!!.requireDialog().isShowing)
    }

    @Test
    fun launcherIgnoresAContextThatIsNoActivity() {
        sdkManager.initialize(RuntimeEnvironment.getApplication())
        // Both entry points get the Application context; with no activity to host a sheet, neither
        // sheet is added.
        ConsentToolLauncher(RuntimeEnvironment.getApplication(), sdkManager).openConsentSettings()
        ConsentToolLauncher(RuntimeEnvironment.getApplication(), sdkManager).openConsentTool()
        idle()
        assertNull(notice())
        assertNull(preferences())
    }

    @Test
    fun bulkActionOnThePurposesReportsEveryRowItAddsOrRemoves() {
        sdkManager.initialize(RuntimeEnvironment.getApplication())
        ConsentToolLauncher(activity, sdkManager).openConsentTool()
        idle()
        clickOn(notice()!!, com.syleto.squirrel.R.id.consent_notice_learn_more_button)
        val preferences = preferences()!!
        idle()
        // Exactly one RecyclerView in the sheet must hold a PurposeListAdapter2; single fails
        // otherwise.
        val adapter = preferences.requireDialog().window!!.decorView.recyclerViews()
            .map { it.adapter }.filterIsInstance<PurposeListAdapter2>().single()
        // The tally starts at the current row count and then moves only with notifications. If
        // replaceItems notifies less than it changes, the tally ends away from itemCount: say 10
        // rows become 9 and nothing is reported, the tally stays 10.
        var reportedCount = adapter.itemCount
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            // A full change resets the tally to the real count.
            override fun onChanged() { reportedCount = adapter.itemCount }
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { reportedCount += itemCount }
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) { reportedCount -= itemCount }
        })

        // The rebuilt rows number one less than the rows they replace.
        adapter.replaceItems(preferences.model.buildPurposeItems(accessibilityAnnounceState = true).drop(1))

        // Matches only when the notifications add up to the actual change.
        assertEquals(adapter.itemCount, reportedCount)
    }

    /** A host of the TV purposes list that records what the list tells it. */
    class TvPurposesHost : FragmentActivity(), ConsentCallback {
        /**
         * Counts of each callback, so a spurious or repeated report shows up.
         */
        var given = 0
        var dismissed = 0
        override fun onConsentGiven() { given++ }
        override fun onConsentDismissed() { dismissed++ }
    }

    @Test
    fun backToTheMenuFromTheTvPurposesIsNotReportedAsConsent() {
        sdkManager.initialize(RuntimeEnvironment.getApplication())
        idle()
        // The TV controller marks its preferences as shown when it starts them; the list closes itself otherwise.
        Didomi.getInstance().uiProvider!!.detailState.value = true
        val host = Robolectric.buildActivity(TvPurposesHost::class.java).setup().get()
        val purposes = PurposesBottomSheetFragment()
        // commitNow adds the sheet synchronously, before idling builds its dialog.
        host.supportFragmentManager.beginTransaction().add(purposes, "purposes").commitNow()
        idle()
        val list = purposes.requireDialog().window!!.decorView.recyclerViews().single()
        // The first laid-out child whose holder is a purpose switch row; first throws if none is
        // laid out.
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { list.getChildViewHolder(it) is PurposeTvSwitchViewHolder }

        // D-pad left on a purpose row goes back to the menu, with no choice made.
        row.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT))

        // Going back dismisses the list exactly once and gives no consent.
        assertEquals(0, host.given)
        assertEquals(1, host.dismissed)
    }

    @Test
    fun normalizingTheVendorListKeepsItsPolicyVersionAndFindsTheHighestVendorId() {
        // The keys are out of order: by string order "7" would be the highest, but by number it is
        // 12.
        val vendors = linkedMapOf("12" to Vendor(id = "12"), "7" to Vendor(id = "7"), "1" to Vendor(id = "1"))
        val vendorList = IabVendorList(tcfPolicyVersion = 4, vendors = vendors)

        // Normalises with a default SdkConfiguration.
        vendorList.normalizeVendors(SdkConfiguration())

        // The policy version 4 survives normalising.
        assertEquals(4, vendorList.getTcfPolicyVersion())
        assertEquals(12, vendorList.getMaxVendorId())
    }

    /**
     * Depth-first search collecting each RecyclerView; the search does not look inside a
     * RecyclerView it finds.
     */
    private fun View.recyclerViews(): List<RecyclerView> = when (this) {
        is RecyclerView -> listOf(this)
        is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).recyclerViews() }
        else -> emptyList()
    }

    /**
     * True when this view or any descendant is a TextView whose whole text equals the argument
     * exactly, case included.
     */
    private fun View.hasText(text: String): Boolean = when {
        this is TextView && this.text.toString() == text -> true
        this is android.view.ViewGroup -> (0 until childCount).any { getChildAt(it).hasText(text) }
        else -> false
    }
}
