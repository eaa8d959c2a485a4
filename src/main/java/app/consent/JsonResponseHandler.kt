package app.consent

import org.json.JSONObject

/**
 * Failures arrive as a JSONObject (null when the error body is empty or not JSON), not as a Throwable.
 */
interface JsonResponseHandler : HttpListener {
    fun onSuccess(response: JSONObject)
    fun onFailure(error: JSONObject?)
}
