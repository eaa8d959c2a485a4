/*
 * Callback that reports whether a trip request action was confirmed or cancelled.
 */
package app.tripdetails.meetingpoint

interface TripRequestActionCallback {
  fun onConfirm()
  fun onCancel()
}
