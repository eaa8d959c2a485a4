package com.syleto.squirrel.trip.creation

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.trip.planning.RalvaBexIntroFragment
import com.syleto.squirrel.chooseroute.ChooseRouteFragment
import com.syleto.squirrel.trip.common.schedule.CommuteTripScheduleFragment
import com.syleto.squirrel.trip.common.search.StartEndSearchTripFragment
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp
import testsupport.awaitMain

/** The schedule creation goes on past its places: intro, home and work places, their schedule -> the route step lists the suggested route. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp", shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class RalvaBexTripCreationTest {
    @get:Rule val backend = BackendRule()

    // No layout pass runs on these lists under the test's looper: lay them out here.
    private fun laidOut(list: ViewGroup): ViewGroup = list.apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 2000)
    }

    @Test
    fun thePlacesLeadToTheRouteStep() {
        val app = RuntimeEnvironment.getApplication()
        backend.signIn()
        val intent = Intent("daily.navigation.SIGN_UP_SCHEDULE_EDITION").setPackage(app.packageName)
        val creation = Robolectric.buildActivity(RalvaBexActivity::class.java, intent).setup().get()
        awaitMain("the intro step") { creation.internalNavigator.currentFragment() as? RalvaBexIntroFragment }.requireView().performClick()

        val search = awaitMain("the address step") { creation.internalNavigator.currentFragment() as? StartEndSearchTripFragment }
        fun pick(field: EditText, typed: String, line1: String) {
            field.setText(typed)
            awaitMain("$line1 among the results") {
                laidOut(search.binding.resultsList).children.firstOrNull { it.findViewById<TextView>(com.syleto.squirrel.R.id.title)?.text == line1 }
            }.performClick()
        }
        pick(search.binding.filterInput, "Gare", "Gare de Lyon")
        pick(search.binding.searchInput, "Défense", "La Défense")
        awaitMain("the schedule step") { creation.internalNavigator.currentFragment() as? CommuteTripScheduleFragment }.binding.confirmButton.performClick()

        // The route step (was logged) lists the route suggested between the two places.
        val list = awaitMain("the route step") { creation.internalNavigator.currentFragment() as? ChooseRouteFragment }
            .requireView().requireViewById<RecyclerView>(com.syleto.squirrel.chooseroute.R.id.choose_route_recycler_view)
        assertEquals(1, awaitMain("the suggested routes") { laidOut(list).children.toList().takeIf { it.isNotEmpty() } }.size)
    }
}
