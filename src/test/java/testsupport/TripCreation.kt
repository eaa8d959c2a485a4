package testsupport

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
import com.syleto.squirrel.trip.creation.RalvaBexActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

// No layout pass runs on these lists under the test's looper (nor with a paused choreographer): lay them out here.
private fun laidOut(list: ViewGroup): ViewGroup = list.apply {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 2000)
}

/** Opens the schedule creation, goes through its intro, picks Gare de Lyon -> La Défense and saves the schedule step (after [onSchedule]): the creation stands at its route step. */
fun openRouteStep(onSchedule: (CommuteTripScheduleFragment) -> Unit = {}): RalvaBexActivity {
    val app = RuntimeEnvironment.getApplication()
    val intent = Intent("daily.navigation.SIGN_UP_SCHEDULE_EDITION").setPackage(app.packageName)
    val creation = Robolectric.buildActivity(RalvaBexActivity::class.java, intent).setup().get()
    awaitMain("the intro step") { creation.internalNavigator.currentFragment() as? RalvaBexIntroFragment }.requireView().performClick()
    creation.pickPlaces()
    val schedule = awaitMain("the schedule step") { creation.internalNavigator.currentFragment() as? CommuteTripScheduleFragment }
    onSchedule(schedule)
    schedule.binding.confirmButton.performClick()
    awaitMain("the route step") { creation.internalNavigator.currentFragment() as? ChooseRouteFragment }
    return creation
}

/** At the address step, searches and picks home (Gare de Lyon) and work (La Défense) in the stand-in's place catalogue. */
fun RalvaBexActivity.pickPlaces() {
    val search = awaitMain("the address step") { internalNavigator.currentFragment() as? StartEndSearchTripFragment }
    fun pick(field: EditText, typed: String, line1: String) {
        field.setText(typed)
        awaitMain("$line1 among the results") {
            laidOut(search.binding.resultsList).children.firstOrNull { it.findViewById<TextView>(com.syleto.squirrel.R.id.title)?.text == line1 }
        }.performClick()
    }
    pick(search.binding.filterInput, "Gare", "Gare de Lyon")
    pick(search.binding.searchInput, "Défense", "La Défense")
}

/** The rows of the routes the route step suggests, once it lists any. */
fun RalvaBexActivity.suggestedRoutes(): List<View> {
    val list = (internalNavigator.currentFragment() as ChooseRouteFragment).requireView()
        .requireViewById<RecyclerView>(com.syleto.squirrel.chooseroute.R.id.choose_route_recycler_view)
    return awaitMain("the suggested routes") { laidOut(list).children.toList().takeIf { it.isNotEmpty() } }
}

/** Picks the route step's first suggested route and confirms it. */
fun RalvaBexActivity.confirmFirstRoute() {
    val step = (internalNavigator.currentFragment() as ChooseRouteFragment).requireView()
    suggestedRoutes().first().performClick()
    step.requireViewById<View>(com.syleto.squirrel.chooseroute.R.id.choose_route_confirm_button).performClick()
}

/** Opens the schedule creation, picks Gare de Lyon -> La Défense, saves the schedule (after [onSchedule]) and confirms the first suggested route. */
fun confirmFirstSuggestedRoute(onSchedule: (CommuteTripScheduleFragment) -> Unit = {}): RalvaBexActivity = openRouteStep(onSchedule).apply { confirmFirstRoute() }
