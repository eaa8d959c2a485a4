/*
 * Seeds the backend with two price lines for a trip and an incentive for the signed-in user. It
 * then opens the activity that PriceDetailsContract's intent resolves to and waits for the Compose
 * text of one line, its amount, the total and the incentive. Amounts are stored in cents and shown
 * in euros with a decimal comma, so each awaited string follows from the seeded numbers.
 */
package com.syleto.squirrel.android.pricedetails.presentation.ui

import android.app.Activity
import app.carpool.navigation2.NavigationInput
import app.carpool.navigation2.PriceDetailsContract
import com.google.gson.JsonObject
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import testsupport.BackendRule
import testsupport.ComposeScreens.awaitText
import testsupport.ShadowFirebaseApp

/** The summary's "see details" opens the price details from its contract: the trip's lines, their total and the driver's incentive. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class PriceDetailsActivityTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun driverSeesTheTripsPriceLinesTotalAndIncentive() {
        val app = RuntimeEnvironment.getApplication()
        val state = backend.server.state
        val user = backend.signIn()
        // A second signed-in user's uuid is the trip key for the price lines and the value passed
        // in the contract's input.
        val carpooler = state.signIn("+33698765432").uuid
        // Worked: 150 + 75 = 225 cents gives the total 2,25 €, and the Tolls line alone shows 0,75
        // €.
        listOf("Distance" to 150L, "Tolls" to 75L).forEach { (title, cents) ->
            state.collection("price_lines")[state.newId()] = JsonObject().apply {
                addProperty("trip", carpooler); addProperty("title", title); addProperty("amount_cents", cents)
            }
        }
        // The incentive is keyed by the signed-in user's uuid; its 2500 cents are awaited as 25,00
        // €.
        state.collection("esc_incentives")[user.uuid] = JsonObject().apply {
            addProperty("title", "Carpooling bonus"); addProperty("description", "Paid after your first trip"); addProperty("reward_cents", 2500L)
        }

        val intent = PriceDetailsContract().createIntent(app, NavigationInput.FromQuickStart(true, carpooler))
        val screen = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        ShadowChoreographer.setPaused(true)
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(screen) as Class<Activity>, intent).setup().get()

        // 2,25 € is the sum of both lines, so this text appears only if both seeded lines were
        // read.
        awaitText(activity, "2,25 €")
        awaitText(activity, "Tolls")
        awaitText(activity, "0,75 €")
        awaitText(activity, "25,00 €")
    }
}
