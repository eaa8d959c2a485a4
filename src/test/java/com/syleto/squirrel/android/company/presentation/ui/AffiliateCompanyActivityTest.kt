/*
 * Covers affiliation links by two routes. The first test stores a link through the home module's
 * start link manager, opens the home with that link and captures the activity it starts. It then
 * runs that intent in AffiliateCompanyActivity and checks the success title and the affiliated
 * flag in the server state. The second test builds the intent from AffiliateCompanyContract with a
 * link naming another company and reads the finished activity's result back through the same
 * contract. Both tests seed company c1 and tie the signed-in user to it before any screen opens.
 */
package com.syleto.squirrel.android.company.presentation.ui

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import app.di3.HomeModule
import app.navigation6.AffiliateCompanyContract
import com.google.gson.JsonObject
import com.syleto.home.BottomBarActivity
import com.syleto.squirrel.R
import java.net.URI
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp
import testsupport.waitUntil

/** A company affiliation start link opened on the home opens the affiliation screen, which affiliates the user. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class AffiliateCompanyActivityTest {
    @get:Rule val backend = BackendRule()

    /**
     * Pauses Robolectric's Choreographer before each test, so frame callbacks run only when the
     * clock is advanced.
     */
    @Before fun pauseFrames() = ShadowChoreographer.setPaused(true)

    @Test
    fun affiliationLinkAffiliatesTheUserToTheirCompany() {
        val app = RuntimeEnvironment.getApplication()
        val user = backend.signIn()
        backend.server.state.collection("companies")["c1"] = JsonObject().apply {
            addProperty("uuid", "c1"); addProperty("display_name", "Acme"); addProperty("affiliation_needed", true)
            // The stored affiliation_uri has no token, and the link below adds token=t1 to the
            // same address and query.
            addProperty("affiliation_uri", "https://example.org/company_affiliation?company=c1")
        }
        backend.server.state.collection("user_companies")[user.uuid] = JsonObject().apply { addProperty("company_uuid", "c1") }
        val link = "https://example.org/company_affiliation?company=c1&token=t1"
        runBlocking {
            withTimeout(30_000) {
                // setStartLink is repeated until the unconsumed start link flow reports this exact
                // URI, bounded by a 30 s timeout; first() takes one emission per pass, so a stale
                // value only causes another set.
                do {
                    HomeModule.provideStartLinkManager().setStartLink(URI.create(link))
                } while (HomeModule.provideUnconsumedStartLinkInteractor().observeUnconsumedStartLink().first().originUri.toString() != link)
            }
        }

        // The same link also travels as the ACTION_VIEW data of the home's launching intent.
        val home = Robolectric.buildActivity(BottomBarActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup()
        var next: Intent? = null
        // The intent is kept inside the wait because nextStartedActivity removes what it returns,
        // so a second read would not find it.
        waitUntil { shadowOf(home.get()).nextStartedActivity?.also { next = it } != null }
        // The home is taken through pause, stop and destroy before the affiliation screen is
        // built.
        home.pause().stop().destroy()
        assertEquals("daily.navigation.AFFILIATE_COMPANY", next!!.action)

        val activity = Robolectric.buildActivity(AffiliateCompanyActivity::class.java, next).setup().get()
        val title = activity.requireViewById<TextView>(R.id.company_affiliation_title)
        // Waits for the title to be filled before comparing it with the success string.
        waitUntil { title.text.isNotEmpty() }
        assertEquals(app.getString(R.string.company_affiliation_success_title), title.text.toString())
        // The affiliated flag written into the user's user_companies entry shows that the screen
        // reached the backend.
        assertTrue(backend.server.state.collection("user_companies")[user.uuid]!!.get("affiliated").asBoolean)
    }

    @Test
    fun anotherCompanysLinkReturnsTheServersMessage() {
        val app = RuntimeEnvironment.getApplication()
        val user = backend.signIn()
        backend.server.state.collection("companies")["c1"] = JsonObject().apply {
            addProperty("uuid", "c1"); addProperty("display_name", "Acme"); addProperty("affiliation_needed", true)
            addProperty("affiliation_uri", "https://example.org/company_affiliation?company=c1")
        }
        backend.server.state.collection("user_companies")[user.uuid] = JsonObject().apply { addProperty("company_uuid", "c1") }
        val contract = AffiliateCompanyContract()
        // This link names c2 while the user's company is c1.
        val intent = contract.createIntent(app, AffiliateCompanyContract.Input(URI.create("https://example.org/company_affiliation?company=c2")))

        val activity = Robolectric.buildActivity(AffiliateCompanyActivity::class.java, intent).setup().get()
        // The screen finishes on its own, and the wait ends once it does.
        waitUntil { activity.isFinishing }

        // parseResult turns the raw result code and intent into the contract's typed result, so
        // the comparison below is against a contract value.
        val result = contract.parseResult(shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
        assertEquals(AffiliateCompanyContract.Result.InvalidRequest("link of another company"), result)
    }
}
