package testsupport

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.RadioGroup
import androidx.fragment.app.FragmentActivity
import app.carpool.navigation.CalneVanContract
import backend.BackendState
import bralanex.dialogs.ReasonsOfDismissDialogFragment
import com.google.gson.JsonObject
import com.syleto.squirrel.android.calnevan.presentation.ui.CalneVanActivity
import com.syleto.squirrelv2.bralanex.BralaNexListActivity
import com.syleto.squirrelv2.bralanex.BralaNexViewIds
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowChoreographer

/**
 * Signs the driver in and gives them the trip "to-work" (Gare de Lyon → La Défense, 2026-12-17) with one request a
 * status of [statuses]: "r0" from Marie at €2.10, "r1" from Paul at €3.10, each picked up and dropped off at the
 * trip's ends. Returns the requests as the stand-in keeps them.
 */
fun BackendRule.driversTripWithRequests(vararg statuses: String): List<JsonObject> {
    val state = server.state
    val driver = signIn()
    fun place(line1: String) = state.collection("places").values.first { it.get("line1")?.asString == line1 }
    state.collection("trip_instances")["to-work"] = JsonObject().apply {
        addProperty("user", driver.uuid); addProperty("driver", true)
        addProperty("from", "Gare de Lyon"); addProperty("to", "La Défense"); addProperty("day", "2026-12-17")
    }
    return statuses.mapIndexed { i, status ->
        val passenger = state.signIn("+3368765432${i + 1}").apply { profile.addProperty("first_name", listOf("Marie", "Paul")[i]) }
        JsonObject().apply {
            addProperty("uuid", "r$i"); addProperty("trip_instance", "to-work")
            addProperty("driver", driver.uuid); addProperty("passenger", passenger.uuid)
            addProperty("status", status); addProperty("price", "€${i + 2}.10")
            add("pickup", place("Gare de Lyon")); add("dropoff", place("La Défense"))
        }.also { state.collection("trip_requests")["r$i"] = it }
    }
}

/** Signs the driver in with their trip "to-work" and Camille's passenger trip "a-passenger" on its route and day, which the search finds. */
fun BackendRule.driversTripWithAPassengerToFind(): BackendState.User {
    val user = signIn()
    fun trip(owner: String, driver: Boolean) = JsonObject().apply {
        addProperty("user", owner); addProperty("driver", driver); addProperty("day", "2026-12-17")
        addProperty("from", "Gare de Lyon"); addProperty("to", "La Défense")
    }
    val instances = server.state.collection("trip_instances")
    instances["to-work"] = trip(user.uuid, true)
    instances["a-passenger"] = trip("someone-else", false).apply { addProperty("first_name", "Camille") }
    return user
}

/** Picks the first reason of the reasons dialog that [screen] shows (a request refused or a carpool cancelled) and submits it. */
fun submitFirstDismissReason(screen: FragmentActivity) {
    val reasons = awaitMain("the reasons") {
        screen.supportFragmentManager.fragments.filterIsInstance<ReasonsOfDismissDialogFragment>().firstOrNull()?.view
            ?.findViewById<RadioGroup>(BralaNexViewIds.optionsRadioGroup)?.takeIf { it.childCount > 0 }
    }
    reasons.check(reasons.getChildAt(0).id)
    reasons.rootView.findViewById<View>(BralaNexViewIds.submitButton)!!.performClick()
}

/** Opens the trip-request list of the trip "to-work" and taps the Decline of its request [row]: gives the list and the negotiation screen's intent it starts. */
fun declineTheRequest(row: Int = 0): Pair<BralaNexListActivity, Intent> {
    val app = RuntimeEnvironment.getApplication()
    val list = Robolectric.buildActivity(BralaNexListActivity::class.java,
        Intent(app, BralaNexListActivity::class.java).putExtra("extra_trip_instance_id", "to-work")).setup().get()
    awaitMain("the request's Decline") { list.window.decorView.viewsWithText("Decline").getOrNull(row) }.performClick()
    return list to awaitStartedActivity(list)
}

/** Opens the carpool details of request "r0" on the trip "to-work" (which may start now) and taps its Cancel once enabled. */
fun BackendRule.tapCancelOnCarpoolDetails(): CalneVanActivity {
    server.state.collection("trip_instances").getValue("to-work").addProperty("start_now_allowed", true)
    ShadowChoreographer.setPaused(true)
    val screen = Robolectric.buildActivity(
        CalneVanActivity::class.java, CalneVanContract().createIntent(RuntimeEnvironment.getApplication(), CalneVanContract.Input("to-work", "r0")),
    ).setup().get()
    awaitMain("the cancel button") {
        screen.window.decorView.viewsWithText("Cancel").filterIsInstance<Button>().firstOrNull { it.text == "Cancel" && it.isEnabled }
    }.performClick()
    return screen
}
