/*
 * Callback that receives changed meeting point data and a map theme resource.
 */
package app.tripdetails.meetingpoint

interface ChangeMeetingPointListener {
  fun onMeetingPointChanged(dataHolder: ChangeMeetingPointDataHolder, mapThemeRes: Int)
}
