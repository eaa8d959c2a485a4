/*
 * An HTTP listener that also receives accepted and rejected responses as strings.
 */
package app.consent

interface ResponseCallback : HttpListener {

  fun onAccepted(response: String)

  fun onRejected(response: String)
}
