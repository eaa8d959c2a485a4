/*
 * Opens ChooseRouteForTripActivity directly through ChooseRouteForTripContract for a seeded trip,
 * waits for its two suggested routes, picks the second and checks what the map fragment drew.
 * ShadowMapFragment stands in for the map so its polylines and markers can be read. The selected
 * route is taken from the screen's own route view models, so the expected points and marker
 * positions come from the same data the map drew.
 */
package com.syleto.squirrel.chooseroute

import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import chooseroute.contract.ChooseRouteForTripContract
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp
import testsupport.ShadowMapFragment
import testsupport.awaitMain

/** The route choice draws the trip's suggested routes on its map; picking one draws it as the chosen route. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class, ShadowMapFragment::class], instrumentedPackages = ["com.google.firebase", "maps"])
class ChooseRouteMapTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun pickingARouteDrawsItOnTheMap() {
        val app = RuntimeEnvironment.getApplication()
        val user = backend.signIn()
        backend.server.state.collection("trip_instances")["to-work"] = JsonObject().apply {
            addProperty("user", user.uuid); addProperty("driver", true)
            addProperty("from", "Gare de Lyon"); addProperty("to", "La Défense"); addProperty("day", "2026-12-17")
        }
        // The contract builds the launch intent from the trip id, the same id seeded above.
        val intent = ChooseRouteForTripContract().createIntent(app, ChooseRouteForTripContract.Input("to-work"))
        val screen = Robolectric.buildActivity(ChooseRouteForTripActivity::class.java, intent).setup().get()
        val rows = awaitMain("the suggested routes") {
            screen.findViewById<RecyclerView>(R.id.choose_route_recycler_view)?.children?.toList()?.takeIf { it.size == 2 }
        }
        // Fails unless the screen holds exactly one fragment with exactly one child fragment,
        // which is taken as the map.
        val map = Shadow.extract<ShadowMapFragment>(screen.supportFragmentManager.fragments.single().childFragmentManager.fragments.single())

        rows[1].performClick()

        val chosen = screen.getAvailableRouteViewModels().single { it.selected }
        assertEquals("via-place-bastille", chosen.route.id)
        // The chosen route above the other (grey), in the route colour; the trip's two ends marked.
        val routes = map.polylines.filter { it.zIndex < 2f }.sortedBy { it.zIndex }
        assertEquals(listOf(android.graphics.Color.GRAY, app.getColor(R.color.map_route)), routes.map { it.color })
        // The chosen route's line is the points of all its paths joined in order; any path with
        // null points fails at the !!.
        assertEquals(chosen.paths.flatMap { it.points!! }, routes.last().points)
        // There must be exactly two markers, in this order: the first leg's departure, then the
        // last leg's arrival.
        assertEquals(listOf(chosen.route.legs.first().departureAddress!!.location, chosen.route.legs.last().arrivalAddress!!.location),
            map.markers.map { it.position })
    }
}
