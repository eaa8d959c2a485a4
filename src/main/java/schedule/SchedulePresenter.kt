/*
 * Presenter for the schedule screen. Submitting records an analytics click and then navigates to
 * the trip schedule. checkEditingSchedule opens the editor only when the view reports a simplified
 * schedule and an existing schedule is being edited.
 */
package schedule

import com.syleto.squirrel.common.viewmodel.ScheduleViewModelProvider
import app.lifecycle.MvpPresenter
import serviceconfig.provider.ServiceConfigRepository
import planning.analytics.PlanningAnalytics
import trip.result.RouteResultNavigator

class SchedulePresenter(
    private val serviceConfigRepository: ServiceConfigRepository,
    private val scheduleViewModelProvider: ScheduleViewModelProvider,
    private val commonTripNavigator: RouteResultNavigator,
    private val tracker: PlanningAnalytics
) : MvpPresenter<ScheduleView>() {

    fun submitSchedule() {
        tracker.trackPublicationScheduleDetailsButtonClick()
        commonTripNavigator.showTripSchedule()
    }

    fun checkEditingSchedule() {
        // Only for simplified schedule
        if (view.isSimplifiedSchedule() && scheduleViewModelProvider.isEditingExistingSchedule) {
            view.showScheduleEditor()
        }
    }
}
