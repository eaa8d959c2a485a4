/*
 * Seeds referral, trip and bonus records on the server state, opens the referral dashboard through
 * its contract and checks which referee page it shows. referee() creates the signed-in referee and
 * a referral record dated some days back. dashboardShowing() builds the dashboard and blocks until
 * a given text is on screen, so every assertion runs after the page has been chosen. The tests
 * vary the referral's age and the records beside it: a past accepted trip at 120 days, nothing at
 * 120 days, and a bonus application with one payment at 3 days.
 */
package com.syleto.squirrel.android.referral.presentation.ui

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.syleto.squirrel.R
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import referral.ReferralContract
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp
import testsupport.awaitMain
import testsupport.findText

/** The referee tab of the dashboard shows the page of the referee's state: completed, expired or the carpooling bonus steps. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class RefereePagesTest {
    @get:Rule val backend = BackendRule()

    /**
     * This is a getter, so each use reads the rule's current server state rather than one captured
     * when the class was built.
     */
    private val state get() = backend.server.state

    /** Signs a member in, referred with the code SQFRIEND [daysAgo] days ago. */
    private fun referee(daysAgo: Long): String = backend.signIn().uuid.also { uuid ->
        state.collection("referrals")[uuid] = JsonObject().apply {
            addProperty("referrer", "someone")
            addProperty("code", "SQFRIEND")
            addProperty("at", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(daysAgo))
        }
    }

    /** The dashboard as the settings' referral entry opens it, once it shows [text]. */
    private fun dashboardShowing(text: String): Activity {
        val app = RuntimeEnvironment.getApplication()
        val dashboard = Robolectric.buildActivity(ReferralActivity::class.java, ReferralContract().createIntent(app, Unit)).setup().get()
        // The text is quoted so that a wait that never ends names what it was waiting for.
        awaitMain("\"$text\"") { dashboard.window.decorView.findText(text) }
        return dashboard
    }

    @Test
    fun aRefereeWhoCarpooledSeesTheCompletedPage() {
        val uuid = referee(daysAgo = 120)
        // The trip instance and the accepted request both point at the referee as passenger on a
        // past day. These two records are what make the 120-day-old referral show as completed.
        state.collection("trip_instances")["ti-past"] = JsonObject().apply {
            addProperty("user", uuid); addProperty("driver", false); addProperty("day", "2024-03-04")
        }
        state.collection("trip_requests")["r-past"] = JsonObject().apply {
            addProperty("uuid", "r-past"); addProperty("sender", uuid); addProperty("driver", "someone")
            addProperty("passenger", uuid); addProperty("status", "ACCEPTED"); addProperty("trip_instance", "ti-past")
        }

        val dashboard = dashboardShowing("Your referral with the code SQFRIEND is completed")

        assertEquals("Your first carpool is done: your reward is on its way",
            dashboard.requireViewById<TextView>(R.id.description).text.toString())
    }

    @Test
    fun aRefereeWithoutACarpoolAfterTheValiditySeesTheExpiredPage() {
        // This is the same age as the completed case but with no trip, so only the carpool decides
        // between the two pages. 120 days is past the 90 days the expected text names.
        referee(daysAgo = 120)

        val dashboard = dashboardShowing("Your referral with the code SQFRIEND has expired")

        assertEquals("No carpool within 90 days. See the conditions",
            dashboard.requireViewById<TextView>(R.id.descriptionText).text.toString())
    }

    @Test
    fun aRefereeApplyingForTheCarpoolingBonusSeesItsStepsAndPayments() {
        val uuid = referee(daysAgo = 3)
        // A bonus application for the referee, on a referral only 3 days old, leads the dashboard
        // to the bonus page.
        state.collection("esc_applications")[uuid] = JsonObject().apply { addProperty("voucher_type", "FUEL") }
        state.collection("esc_payments")["p1"] = JsonObject().apply { addProperty("user", uuid); addProperty("amount", 25) }

        val dashboard = dashboardShowing("Your carpooling bonus")

        // The referral line must sit in the view with id title, not merely anywhere on screen.
        assertEquals(R.id.title, dashboard.window.decorView.findText("You were referred with the code SQFRIEND")?.id)
        assertEquals("Paid as your carpools are done", dashboard.requireViewById<TextView>(R.id.paymentDescription).text.toString())
        // This seed must give two steps, and the single payment seeded for the user must give one
        // payment row.
        assertEquals(2, dashboard.requireViewById<RecyclerView>(R.id.stepsRecycler).adapter!!.itemCount)
        assertEquals(1, dashboard.requireViewById<RecyclerView>(R.id.paymentsRecycler).adapter!!.itemCount)
    }
}
