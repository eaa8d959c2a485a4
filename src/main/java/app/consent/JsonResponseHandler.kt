package app.consent

import org.json.JSONObject

/**
 * Failures arrive as a JSONObject, the same as successes, not as a Throwable.
 */
interface JsonResponseHandler : HttpListener {
    fun onSuccess(response: JSONObject)
    fun onFailure(error: JSONObject)
}
