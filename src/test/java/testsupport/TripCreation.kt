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

/** Opens the schedule creation, goes through its intro, picks Gare de Lyon -> La Défense, saves the schedule step (after [onSchedule]) and confirms the first suggested route. */
fun confirmFirstSuggestedRoute(onSchedule: (CommuteTripScheduleFragment) -> Unit = {}): RalvaBexActivity {
    val app = RuntimeEnvironment.getApplication()
    val intent = Intent("daily.navigation.SIGN_UP_SCHEDULE_EDITION").setPackage(app.packageName)
    val creation = Robolectric.buildActivity(RalvaBexActivity::class.java, intent).setup().get()
    // No layout pass runs on these lists under the test's looper: lay them out here.
    fun laidOut(list: ViewGroup): ViewGroup = list.apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 2000)
    }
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
    val schedule = awaitMain("the schedule step") { creation.internalNavigator.currentFragment() as? CommuteTripScheduleFragment }
    onSchedule(schedule)
    schedule.binding.confirmButton.performClick()

    val step = awaitMain("the route step") { creation.internalNavigator.currentFragment() as? ChooseRouteFragment }.requireView()
    val list = step.requireViewById<RecyclerView>(com.syleto.squirrel.chooseroute.R.id.choose_route_recycler_view)
    awaitMain("the suggested route") { laidOut(list).children.firstOrNull() }.performClick()
    step.requireViewById<View>(com.syleto.squirrel.chooseroute.R.id.choose_route_confirm_button).performClick()
    return creation
}
