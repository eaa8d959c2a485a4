/*
 * Runs BottomBarActivity under Robolectric with the test backend and a signed-in user, and checks
 * how the home picks its tab or starts another screen. Inputs are settings notices on the server,
 * start links sent as VIEW intents, HomeContract intents, and push intents that carry a
 * notification type plus a payload under that type's extra name. Each home built through home() is
 * recorded and torn down after the test, and frame callbacks are paused before each test. Results
 * are read from tab selection, badges, requests the server received, and started activities.
 */
package com.syleto.home

import android.content.Intent
import android.view.View
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Rule
import org.junit.Before
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import backend.BackendState
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp
import android.widget.TextView
import navigation2.GalratraWelcomeContract
import navigation2.HomeContract
import app.di3.HomeModule
import app.search.PlanningAction
import com.syleto.squirrel.common.pushnotification.PushNotificationType
import com.syleto.squirrel.common.pushnotification.model.CarpoolerAvailabilitiesMessage
import com.syleto.squirrel.common.pushnotification.model.ChatChannelMessage
import com.syleto.squirrel.common.pushnotification.model.SuggestSendRequestsMessage
import com.syleto.squirrel.common.pushnotification.model.WebUrlContent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.waitUntil
import testsupport.awaitStartedActivity
import com.syleto.squirrel.common.model.Partner
import com.syleto.squirrel.common.pushnotification.model.IdentityCheckFailurePushNotificationContent
import com.syleto.squirrel.common.pushnotification.model.PartnerSubscriptionMessage
import com.syleto.squirrel.common.pushnotification.model.LanriNoMessage
import com.syleto.squirrel.common.pushnotification.model.TripRequestMessage

// The manifest's application (MainApp) hosts the screen: the home is the chat tab's Hilt fragment host.
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class BottomBarActivityTest {
    @get:Rule val backend = BackendRule()

    // The home's planning tab animates its loader: frames run only as the clock advances.
    @Before fun pauseFrames() = ShadowChoreographer.setPaused(true)

    // Homes left started would take the app's start link before the next test's home.
    private val homes = mutableListOf<ActivityController<BottomBarActivity>>()

    /**
     * Records each controller for closeHomes and leaves setup() to the caller.
     */
    private fun home(intent: Intent? = null) =
        Robolectric.buildActivity(BottomBarActivity::class.java, intent).also { homes += it }

    /**
     * Pauses, stops and destroys every home recorded during the test.
     */
    @After
    fun closeHomes() = homes.forEach { it.pause().stop().destroy() }

    // The home is shown to a signed-in user (a session the server refuses sends the user to log out).
    private lateinit var user: BackendState.User

    @Before
    fun signIn() {
        // Kept so that seeded data can name the user's uuid.
        user = backend.signIn()
    }

    @Test
    fun settingsTabShowsTheUnseenNoticesCountFromTheServer() {
        val notices = backend.server.state.collection("settings_notices")
        // Three notices, of which indexes 0 and 1 are unseen, so the badge should read 2.
        listOf(false, false, true).forEachIndexed { i, seen ->
            notices["n$i"] = JsonObject().apply { addProperty("user", user.uuid); addProperty("seen", seen) }
        }

        val controller = home().setup()
        val badge = controller.get().requireViewById<TextView>(R.id.tab_settings_badge)
        // The count arrives from a server call, so the test waits for the badge to appear.
        waitUntil { badge.visibility == View.VISIBLE }

        assertEquals("2", badge.text.toString())
        assertEquals(View.GONE, controller.get().requireViewById<TextView>(R.id.tab_chat_badge).visibility)
        // Confirms that the count came from a GET to /1/settings.
        assertTrue(backend.server.received.any { it.method == "GET" && it.path == "/1/settings" })

        // Once every notice is seen the server sends no badge label, and the next start clears it.
        notices.values.forEach { it.addProperty("seen", true) }
        // Remembers the request count so that the wait below needs a new call after the restart.
        val calls = backend.server.received.size
        // Cycling the activity back through start and resume makes the home ask the server again.
        controller.pause().stop().start().resume()
        waitUntil { backend.server.received.size > calls && badge.visibility == View.GONE }
        assertEquals(View.GONE, badge.visibility)
    }

    /**
     * The app's one start-link source replays its last link to each new observer, unconsumed once
     * a link is submitted; the link is submitted until it is the one replayed, so a new home cannot
     * take an earlier test's link for its own.
     */
    private fun awaitProcessedStartLink(link: String) = runBlocking {
        // Resubmits the link until the source replays it, and the 30-second timeout ends the loop
        // if it never does.
        kotlinx.coroutines.withTimeout(30_000) {
            do {
                HomeModule.provideStartLinkManager().setStartLink(java.net.URI.create(link))
                // first() takes the value the source replays to a new observer.
                val replayed = HomeModule.provideUnconsumedStartLinkInteractor().observeUnconsumedStartLink().first()
            } while (replayed.originUri.toString() != link)
        }
    }

    @Test
    fun homeShowsTheThreeTabsWithPlanningSelectedAndSwitchesOnTap() {
        val activity = home().setup().get()
        val tabs = listOf(R.id.tab_chat, R.id.tab_planning, R.id.tab_settings).map { activity.requireViewById<TextView>(it) }

        // The labels appear in this order, with planning selected by default.
        assertEquals(listOf("Chat", "Planning", "Settings"), tabs.map { it.text.toString() })
        assertEquals(listOf(false, true, false), tabs.map { it.isSelected })

        // Tapping the third tab moves the selection to settings alone.
        tabs[2].performClick()
        assertEquals(listOf(false, false, true), tabs.map { it.isSelected })
    }

    @Test
    fun startLinkOpensTheTabOfItsDestination() {
        // The link's path picks the tab, so /settings selects the settings tab.
        val intent = Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://example.org/settings"))
        val activity = home(intent).setup().get()
        // The link is handled after setup returns, hence the wait for the selection.
        waitUntil { activity.selectedTabId == R.id.tab_settings }

        assertEquals(R.id.tab_settings, activity.selectedTabId)
        assertTrue(activity.requireViewById<TextView>(R.id.tab_settings).isSelected)
    }

    @Test
    fun linkWithASpaceInItsQueryOpensTheHome() {
        // An unencoded space in the query must still open the home, on its default planning tab.
        val intent = Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://example.org/search?to=Gare de Lyon"))
        val activity = home(intent).setup().get()

        assertEquals(R.id.tab_planning, activity.selectedTabId)
    }

    @Test
    fun homeContractIntentOpensTheRequestedTab() {
        val context = RuntimeEnvironment.getApplication()
        val intent = HomeContract().createIntent(context, HomeContract.Input(HomeContract.Input.Tab.Settings))
        // The contract's action intent resolves to the home screen through the manifest.
        assertEquals(BottomBarActivity::class.java.name, context.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)

        // setClass points the intent straight at the activity so the controller can launch it.
        val controller = home(intent.setClass(context, BottomBarActivity::class.java)).setup()
        assertEquals(R.id.tab_settings, controller.get().selectedTabId)

        // A new intent carrying only the input extra switches the running home to the chat tab.
        controller.newIntent(Intent().putExtra(HomeContract.HOME_SCREEN_INPUT_KEY, HomeContract.Input(HomeContract.Input.Tab.Chat)))
        assertTrue(controller.get().requireViewById<TextView>(R.id.tab_chat).isSelected)
    }

    @Test
    fun pushOfANewChatMessageOpensTheChatTab() {
        val type = PushNotificationType.NEW_CHAT_MESSAGE
        // The type goes under extra_notification_type and the payload under the type's own
        // extraName.
        val push = Intent().putExtra("extra_notification_type", type)
            .putExtra(type.extraName, ChatChannelMessage("channel-1", "carpooler-1"))

        val activity = home(push).setup().get()

        assertEquals(R.id.tab_chat, activity.selectedTabId)
    }

    @Test
    fun pushAboutMyCarpoolersOpensThatCarpoolersAvailabilities() {
        val type = PushNotificationType.PUSH_MY_CARPOOLERS_AFTER_FIRST_TRIP
        val push = Intent().putExtra("extra_notification_type", type)
            .putExtra(type.extraName, CarpoolerAvailabilitiesMessage("carpooler-1"))

        // Reads the first intent the home started during setup from its shadow.
        val next = shadowOf(home(push).setup().get()).nextStartedActivity

        assertEquals("daily.navigation.CARPOOLER_AVAILABILITIES", next.action)
        // The payload's carpooler id is passed on to the availabilities screen.
        assertEquals("carpooler-1", next.getStringExtra("extra_carpooler_id"))
    }

    @Test
    fun pushOfAnInvalidatedRequestOpensItsWebPage() {
        val type = PushNotificationType.WEB_URL_TRIP_REQUEST_INVALIDATED
        val push = Intent().putExtra("extra_notification_type", type)
            .putExtra(type.extraName, WebUrlContent("https://example.org/request-invalidated"))

        val next = shadowOf(home(push).setup().get()).nextStartedActivity

        assertEquals(Intent.ACTION_VIEW, next.action)
        // The payload's URL is opened with a VIEW intent.
        assertEquals("https://example.org/request-invalidated", next.dataString)
    }

    @Test
    fun pushAskingForMoreRequestsQueuesTheSuggestionForThePlanningAndOpensIt() {
        val controller = home().setup()
        controller.get().requireViewById<TextView>(R.id.tab_settings).performClick()
        val type = PushNotificationType.ENCOURAGE_SEND_MORE_REQUESTS_PSGR

        // Without its payload the push opens nothing.
        controller.newIntent(Intent().putExtra("extra_notification_type", type))
        assertEquals(R.id.tab_settings, controller.get().selectedTabId)

        controller.newIntent(
            Intent().putExtra("extra_notification_type", type).putExtra(type.extraName, SuggestSendRequestsMessage("ti-1", false))
        )
        assertEquals(R.id.tab_planning, controller.get().selectedTabId)
        // The suggestion is also left in the planning action cache, holding the payload's values.
        val queued = runBlocking { HomeModule.planningActionCache.getState().first() }
        assertEquals(PlanningAction.SuggestRequestsSending("ti-1", false), queued)
    }

    @Test
    fun transferStartLinkOpensTheGalratraWelcomeScreenWithItsLink() {
        val link = "https://example.org/galratra_sign_up?first_name=Ada"
        // Ensures this link is the one being replayed before the home observes it.
        awaitProcessedStartLink(link)
        val activity = home(Intent(Intent.ACTION_VIEW, android.net.Uri.parse(link))).setup().get()
        var next: Intent? = null
        // nextStartedActivity removes each intent as it reads it, so the first started intent
        // found is kept in next.
        waitUntil { shadowOf(activity).nextStartedActivity?.also { next = it } != null }

        assertEquals(GalratraWelcomeContract.GALRATRA_WELCOME_SCREEN_ACTION, next!!.action)
        val input = next!!.getParcelableExtra<GalratraWelcomeContract.Input>(GalratraWelcomeContract.GALRATRA_WELCOME_SCREEN_INPUT_KEY)
        // The welcome input carries the full link and false.
        assertEquals(GalratraWelcomeContract.Input(java.net.URI.create(link), false), input)
    }

    @Test
    fun superDriverStartLinkOpensTheSchemeScreen() {
        awaitProcessedStartLink("https://example.org/super_driver")
        val activity = home(Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://example.org/super_driver"))).setup().get()
        var next: Intent? = null
        waitUntil { shadowOf(activity).nextStartedActivity?.also { next = it } != null }

        // Checked by component class name, so the started intent must be explicit.
        assertEquals("com.syleto.squirrel.android.talmerio.presentation.ui.TalmeRioActivity", next!!.component?.className)
    }

    @Test
    fun statisticsStartLinkOpensTheStatisticsScreen() {
        awaitProcessedStartLink("https://example.org/statistics")
        val activity = home(Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://example.org/statistics"))).setup().get()
        var next: Intent? = null
        waitUntil { shadowOf(activity).nextStartedActivity?.also { next = it } != null }

        assertEquals("daily.navigation.STATISTICS", next!!.action)
    }

    @Test
    fun carpoolReportStartLinkOpensTheCarpoolReport() {
        awaitProcessedStartLink("https://example.org/carpool_report")
        val activity = home(Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://example.org/carpool_report"))).setup().get()
        var next: Intent? = null
        waitUntil { shadowOf(activity).nextStartedActivity?.also { next = it } != null }

        assertEquals("daily.navigation.CARPOOL_REPORT", next!!.action)
    }

    /** The declared activity the intent resolves to. */
    private fun resolvedActivity(intent: Intent) =
        RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)?.activityInfo?.name

    @Test
    fun carDetailsStartLinkOpensTheVehicleSummary() {
        awaitProcessedStartLink("https://example.org/car_details")
        val activity = home(Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://example.org/car_details"))).setup().get()

        assertEquals(
            "com.syleto.squirrel.android.vehicledetails.presentation.summary.ui.VehicleSummaryActivity",
            resolvedActivity(awaitStartedActivity(activity)),
        )
    }

    @Test
    fun partnerSubscriptionPushOpensThePartnerSubscription() {
        val type = PushNotificationType.PARTNER_SUBSCRIPTION_PASS_ACCEPTATION
        // The payload names the partner.
        val push = Intent().putExtra("extra_notification_type", type).putExtra(type.extraName, PartnerSubscriptionMessage(Partner.ALTETRO))

        val next = shadowOf(home(push).setup().get()).nextStartedActivity

        assertEquals("com.syleto.squirrel.android.partner.presentation.ui.IdfmSubscriptionActivity", resolvedActivity(next))
        // The subscription screen opens with its continue button enabled.
        assertTrue(next.getBooleanExtra("extra_key_is_continue_btn_enabled", false))
    }

    @Test
    fun identityCheckFailurePushOpensTheCaptureErrorWithItsMessage() {
        val type = PushNotificationType.ID_ERROR_IMAGE_QUALITY
        val push = Intent().putExtra("extra_notification_type", type)
            .putExtra(type.extraName, IdentityCheckFailurePushNotificationContent("The photo is blurred"))

        val next = shadowOf(home(push).setup().get()).nextStartedActivity

        assertEquals("com.syleto.squirrel.android.identitycheck.presentation.ui.DocumentCaptureErrorScreenActivity", resolvedActivity(next))
        assertEquals(
            "The photo is blurred",
            next.getParcelableExtra<identitychecknavigation.DocumentCaptureErrorRoute.Input>("extra_navigation_input")!!.localizedErrorMessage,
        )
    }

    @Test
    fun pushAboutAChangedMeetingPointOpensTheTripRequestList() {
        val type = PushNotificationType.DRV_CHANGED_MEETING_POINT
        val push = Intent().putExtra("extra_notification_type", type).putExtra(type.extraName, TripRequestMessage("ti-1", "tr-1"))

        val next = shadowOf(home(push).setup().get()).nextStartedActivity

        // The payload's trip instance id is passed on, and its request id is not checked here.
        assertEquals("com.syleto.squirrelv2.bralanex.BralaNexListActivity", resolvedActivity(next))
        assertEquals("ti-1", next.getStringExtra("extra_trip_instance_id"))
    }

    @Test
    fun livePushAndTripCancellationPushShowThePlanning() {
        val controller = home().setup()
        val settings = controller.get().requireViewById<TextView>(R.id.tab_settings)

        // Moving to settings first makes the later switch to planning observable.
        settings.performClick()
        // A LIVE push is sent with no payload.
        controller.newIntent(Intent().putExtra("extra_notification_type", PushNotificationType.LIVE))
        assertEquals(R.id.tab_planning, controller.get().selectedTabId)

        settings.performClick()
        val cancelled = PushNotificationType.TRIP_REQUEST_CANCELLED_BY_DRV
        // The cancellation push carries its trip instance id.
        controller.newIntent(Intent().putExtra("extra_notification_type", cancelled).putExtra(cancelled.extraName, LanriNoMessage("ti-1")))
        assertEquals(R.id.tab_planning, controller.get().selectedTabId)
    }

    @Test
    fun carpoolPreferencesStartLinkOpensTheCarpoolPreferences() {
        awaitProcessedStartLink("https://example.org/carpool_preferences")
        val activity = home(Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://example.org/carpool_preferences"))).setup().get()

        assertEquals(
            "com.syleto.squirrel.android.tortalio.presentation.ui.TortaLioActivity",
            resolvedActivity(awaitStartedActivity(activity)),
        )
    }

    @Test
    fun miniBioStartLinkOpensTheMiniBioEditor() {
        awaitProcessedStartLink("https://example.org/ixrilin")
        val activity = home(Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://example.org/ixrilin"))).setup().get()

        assertEquals(
            "com.syleto.squirrel.android.ixrilin.presentation.ui.IxriLinActivity",
            resolvedActivity(awaitStartedActivity(activity)),
        )
    }

    @Test
    fun homeAsksForTheNotificationsPermissionWhileItIsNotGranted() {
        // Denying the permission is what makes the home ask for it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.POST_NOTIFICATIONS)

        val activity = home().setup().get()

        // nextStartedActivity removes each intent it returns, so polling steps past earlier
        // screens until the permission request screen appears.
        waitUntil {
            shadowOf(activity).nextStartedActivity?.component?.className ==
                "com.syleto.squirrel.android.permission.presentation.ui.NotificationsPermissionRequestActivity"
        }
    }
}
