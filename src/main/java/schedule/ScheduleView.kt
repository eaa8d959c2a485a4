/*
 * Contract that SchedulePresenter calls to query the schedule mode and open the editor.
 */
package schedule

import app.lifecycle.MvpView

interface ScheduleView : MvpView {

    fun isSimplifiedSchedule(): Boolean

    fun showScheduleEditor()
}
