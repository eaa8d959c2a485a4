/*
 * Callback for confirming, cancelling, or submitting a first name and an optional last name.
 */
package app.tripdetails.meetingpoint

interface NameChangeListener {
  fun onConfirm()
  fun onCancel()
  fun onNameSubmitted(firstName: String, lastName: String?)
}
