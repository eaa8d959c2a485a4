/*
 * Callbacks the presenters use to notify the hosting view, plus the stream of trip summary models
 * that the presenters subscribe to.
 */
package app.tripsummary

import com.syleto.location.model.LatLng
import io.reactivex.o_2
import io.reactivex.w_2

/**
 * Communication between the view and [app.tripsummary.TripSummaryPresenter] like events.
 */
interface TripSummaryEventsListener {
    fun onPointSelected(position: Int): o_2<Int>
    val tripSummaryStream: w_2<TripSummaryUiModel>
    fun onMapItemClicked()
    fun onChangeDeparturePoint()
    fun onChangeArrivalPoint()
    fun zoomToPoints(zoomInPoints: List<LatLng>)
}
