package com.syleto.home

import backend.BackendState
import com.google.gson.JsonObject
import com.syleto.squirrel.android.vehicledetails.presentation.edition.ui.VehicleDetailsEditionActivity
import com.syleto.squirrel.android.vehicledetails.presentation.summary.ui.VehicleSummaryActivity
import io.didomi.sdk.Didomi
import navigation2.HomeContract
import io.didomi.sdk.DidomiInitializeParameters
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowChoreographer
import testsupport.BackendRule
import testsupport.ComposeScreens.tap
import testsupport.ShadowFirebaseApp

/** The home's settings tab: the settings menu from the server, each entry opening its screen. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"], qualifiers = "w360dp-h2400dp")
class SettingsTabTest {
    @get:Rule val backend = BackendRule()

    // The home's planning tab animates its loader: frames run only as the clock advances.
    @Before fun signIn() { ShadowChoreographer.setPaused(true); user = backend.signIn() }

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var user: BackendState.User

    private lateinit var controller: ActivityController<BottomBarActivity>

    // Compose asks for one frame at a time: the frame the planning's loader still waits for runs before the next test.
    @After fun closeHome() {
        controller.pause().stop().destroy()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
    }

    private fun openSettingsTab(): BottomBarActivity {
        // The home opened on its settings tab, as the app's home navigation opens it.
        val intent = HomeContract().createIntent(app, HomeContract.Input(HomeContract.Input.Tab.Settings))
        controller = Robolectric.buildActivity(BottomBarActivity::class.java, intent).setup()
        return controller.get()
    }

    @Test
    fun vehicleEntryOpensTheVehicleSummary() {
        backend.server.state.collection("vehicles")[user.uuid] = JsonObject().apply { addProperty("model_uuid", "model-1") }
        val home = openSettingsTab()

        tap(home, "My vehicle")

        assertEquals(VehicleSummaryActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
    }

    @Test
    fun addVehicleEntryOpensTheEdition() {
        val home = openSettingsTab()

        tap(home, "Add my vehicle")

        val intent = shadowOf(home).nextStartedActivity
        assertEquals(VehicleDetailsEditionActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name)
    }

    @Test
    fun cookiesEntryOpensTheConsentPreferences() {
        // The consent SDK's key comes from a native library that a JVM run lacks: the SDK is started here.
        Didomi.getInstance().initialize(app, DidomiInitializeParameters("api-key"))
        val home = openSettingsTab()

        tap(home, "Cookies")
        shadowOf(home.mainLooper).idle()

        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)
    }

    @Test
    fun theStatisticsMiniBioReferralBenefitsAndBalanceEntriesOpenTheirScreens() {
        // What each entry shows is there: a recorded carpool, a referral code, a benefit, a payment account.
        backend.server.state.collection("carpools")["c1"] = JsonObject().apply { addProperty("user_uuid", user.uuid); addProperty("distance_km", 12) }
        backend.server.state.collection("referral_codes")["ADA42"] = JsonObject().apply { addProperty("user", user.uuid) }
        backend.server.state.collection("benefits")["b1"] = JsonObject().apply { addProperty("title", "Free ride"); addProperty("description", "One ride on us") }
        backend.server.state.collection("payment_accounts")[user.uuid] = JsonObject()
        val home = openSettingsTab()

        fun opened(entry: String): String? {
            tap(home, entry)
            return app.packageManager.resolveActivity(shadowOf(home).nextStartedActivity, 0)?.activityInfo?.name
        }
        assertEquals("com.syleto.squirrel.android.statistics.presentation.ui.StatisticsActivity", opened("My statistics"))
        assertEquals("com.syleto.squirrel.android.ixrilin.presentation.ui.IxriLinActivity", opened("Mini bio"))
        assertEquals("com.syleto.squirrel.android.referral.presentation.ui.ReferralActivity", opened("Invite friends"))
        assertEquals("com.syleto.squirrel.android.benefits.presentation.list.ui.BenefitsActivity", opened("My benefits"))
        assertEquals("com.syleto.squirrelpayment.payout.activity.PayoutActivity", opened("Balance"))
    }
}

