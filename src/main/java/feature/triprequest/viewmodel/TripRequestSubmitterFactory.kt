/*
 * Factory that produces a TripRequestSubmitter for an optional send-request event.
 */
package feature.triprequest.viewmodel

interface TripRequestSubmitterFactory {
    fun createSubmitter(params: SendDefaultRequestEvent?): TripRequestSubmitter
}
