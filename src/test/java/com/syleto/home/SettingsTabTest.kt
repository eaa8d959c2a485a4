package com.syleto.home

import backend.BackendState
import com.google.gson.JsonObject
import com.syleto.squirrel.android.vehicledetails.presentation.edition.ui.VehicleDetailsEditionActivity
import com.syleto.squirrel.android.vehicledetails.presentation.summary.ui.VehicleSummaryActivity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.consent.ButtonViewHolder
import app.consent.PurposesDialogFragment
import app.consent.VendorsDialogFragment
import io.didomi.sdk.Didomi
import io.didomi.sdk.purpose.mobile.PurposeSaveView
import io.didomi.sdk.view.mobile.DidomiToggle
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
        // The copy's screen is added by a fragment transaction, which waits behind the paused frame's sync barrier.
        shadowOf(home.mainLooper).idleFor(java.time.Duration.ofMillis(100))

        // The copy's purposes screen.
        assertTrue(home.supportFragmentManager.fragments.filterIsInstance<PurposesDialogFragment>().single().requireDialog().isShowing)
    }

    @Test
    fun cookiesPreferencesSaveOnePurposeAndOneVendorTurnedOff() {
        Didomi.getInstance().initialize(app, DidomiInitializeParameters("api-key"))
        Didomi.getInstance().reset()
        val home = openSettingsTab()
        // A paused frame runs per clock step; a dialog shown in one frame lays out its list in the next.
        fun idle() = repeat(3) { shadowOf(home.mainLooper).idleFor(java.time.Duration.ofMillis(100)) }
        tap(home, "Cookies")
        idle()
        val purposes = home.supportFragmentManager.fragments.filterIsInstance<PurposesDialogFragment>().single()
        val purposesView = purposes.requireDialog().window!!.decorView

        // One purpose off: its row's switch; the others on (the copy's Save stays disabled until each purpose has a choice).
        switchTo(purposesView.rowWithText("Store and/or access information on a device"), DidomiToggle.State.DISABLED)
        idle()
        listOf("Develop and improve services", "Measure advertising performance", "Use limited data to select advertising")
            .forEach { switchTo(purposesView.rowWithText(it), DidomiToggle.State.ENABLED); idle() }
        // The partners: the list's last row opens the vendors, where one vendor goes off.
        val list = purposesView.descendants().filterIsInstance<RecyclerView>().first()
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        idle()
        list.descendants().first { list.findContainingViewHolder(it) is ButtonViewHolder }.performClick()
        idle()
        val vendors = home.supportFragmentManager.fragments.filterIsInstance<VendorsDialogFragment>().single()
        switchTo(vendors.requireDialog().window!!.decorView.rowWithText("Google Advertising Products"), DidomiToggle.State.DISABLED)
        vendors.dismiss()
        idle()
        // Save.
        val save = purposesView.descendants().filterIsInstance<PurposeSaveView>().single().saveButton!!
        assertTrue(save.isEnabled)
        save.performClick()
        idle()

        val status = Didomi.getInstance().userStatus
        assertTrue("cookies" in status.purposes.global.disabled)
        assertTrue("google" in status.vendors.global.disabled)
        assertTrue("select_basic_ads" in status.purposes.global.enabled)
    }

    private fun View.descendants(): Sequence<View> =
        sequenceOf(this) + ((this as? ViewGroup)?.let { group -> (0 until group.childCount).asSequence().flatMap { group.getChildAt(it).descendants() } } ?: emptySequence())

    // The list row (the RecyclerView's child) that shows the text.
    private fun View.rowWithText(text: String): View =
        descendants().filterIsInstance<RecyclerView>().flatMap { list -> (0 until list.childCount).map { list.getChildAt(it) } }
            .first { row -> row.descendants().any { it is TextView && it.text.toString() == text } }

    private fun switchTo(row: View, state: DidomiToggle.State) {
        val toggle = row.descendants().filterIsInstance<DidomiToggle>().first()
        repeat(3) { if (toggle.state != state) toggle.performClick() }
        assertEquals(state, toggle.state)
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

