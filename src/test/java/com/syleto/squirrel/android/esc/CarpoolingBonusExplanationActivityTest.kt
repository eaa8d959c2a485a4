/*
 * Seeds the explanation content with one section, plus a 25 € payment for the signed-in user, then
 * opens CarpoolingBonusExplanationActivity from its contract. It idles the main looper over a
 * bounded number of passes, then checks three things: the list holds one item, the title text
 * matches, and the description ends with the amount received.
 */
package com.syleto.squirrel.android.esc

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.syleto.squirrel.android.esc.presentation.ui.carpoolingbonusexplanation.CarpoolingBonusExplanationActivity
import com.syleto.squirrel.android.esc.presentation.ui.carpoolingbonusexplanation.CarpoolingBonusExplanationContract
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class CarpoolingBonusExplanationActivityTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun theScreenShowsTheExplanationWithWhatTheUserHasReceived() {
        val app = RuntimeEnvironment.getApplication()
        val user = backend.signIn()
        backend.server.state.collection("esc_content")["explanation"] = JsonObject().apply {
            addProperty("title", "Carpooling bonus")
            addProperty("description", "Up to 100 € for your first carpools.")
            add("sections", JsonArray().apply {
                add(JsonObject().apply { addProperty("title", "Drive"); addProperty("description", "Ten carpools") })
            })
        }
        backend.server.state.collection("esc_payments")["p1"] = JsonObject().apply {
            // The payment is tied to the user by uuid, and its amount of 25 reappears as 25 € in
            // the description checked below.
            addProperty("user", user.uuid); addProperty("amount", 25)
        }

        val intent = CarpoolingBonusExplanationContract().createIntent(app, Unit)
        val activity = Robolectric.buildActivity(CarpoolingBonusExplanationActivity::class.java, intent).setup().get()
        val list = activity.requireViewById<RecyclerView>(com.syleto.squirrel.R.id.carpoolingBonusExplanationRecyclerView)
        // Each of the 200 passes idles the main looper and, while the list does not yet hold one
        // item, sleeps 25 ms, so sleeping adds at most 200 × 25 ms = 5 s.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (list.adapter?.itemCount == 1) return@repeat
            Thread.sleep(25)
        }

        assertEquals(1, list.adapter?.itemCount)
        // The single section gives one list item, the content title lands in emptyText, and the
        // description plus the received amount land in titleText.
        assertEquals("Carpooling bonus", activity.requireViewById<TextView>(com.syleto.squirrel.R.id.emptyText).text.toString())
        assertEquals("Up to 100 € for your first carpools. You have received 25 €.",
            activity.requireViewById<TextView>(com.syleto.squirrel.R.id.titleText).text.toString())
    }
}
