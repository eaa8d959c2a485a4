package app.consent

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import io.didomi.sdk.Log
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.net.URLConnection
import org.json.JSONObject

/**
 * HTTP client that performs GET and POST requests
 */
internal open class JsonHttpClient(private val userAgentRepository: UserAgent) {
    companion object {
        private const val DEFAULT_BUFFER_SIZE = 8192
        private const val TIMEOUT = 30 * 1000 // 30 seconds
    }

    /**
     * Performs a GET call
     * @param urlString URL to call
     * @param listener Called when the response is available
     * @param timeout The timeout, in milliseconds
     * @param ifModifiedSince The last modified date, in milliseconds
     */
    open fun doGetCall(
        urlString: String,
        listener: HttpListener,
        timeout: Int = TIMEOUT,
        ifModifiedSince: Long = 0,
    ) {
        doCall(
            "GET",
            urlString,
            null,
            listener,
            timeout,
            ifModifiedSince,
        )
    }

    /**
     * Performs a POST call
     * @param urlString URL to call
     * @param content Content to send
     * @param listener Called when the response is available
     * @param timeout The timeout, in milliseconds
     */
    open fun doPostCall(
        urlString: String,
        content: String,
        listener: HttpListener,
        timeout: Int = TIMEOUT,
    ) {
        val contentData: ByteArray =
            content.toByteArray(Charsets.UTF_8)
        doCall(
            "POST",
            urlString,
            contentData,
            listener,
            timeout,
            0,
        )
    }

    /**
     * Performs an HTTP call
     * @param method Method to use (GET/POST)
     * @param url URL to call
     * @param contentData Content to send
     * @param handler Called when the response is available
     * @param timeout The timeout, in milliseconds
     * @param lastModified The last modified date, in milliseconds
     */
    private fun doCall(
        method: String,
        url: String,
        contentData: ByteArray?,
        handler: HttpListener,
        timeout: Int,
        lastModified: Long,
    ) {
        try {
            val connection =
                (FirebasePerfUrlConnection.instrument(URL(url).openConnection()) as URLConnection)
            // A non-HTTP connection sends no request and gets an error with null content.
            if (connection is HttpURLConnection) {
                connection.connectTimeout = timeout
                connection.readTimeout = timeout
                connection.requestMethod = method
                connection.setRequestProperty(
                    "User-agent",
                    userAgentRepository.userAgent,
                )
                // Content-Type is sent on GET calls as well.
                connection.setRequestProperty("Content-Type", "application/json")

                // Zero, the default, sends no If-Modified-Since header. Positive milliseconds are
                // formatted as an HTTP date.
                if (lastModified > 0) {
                    connection.setRequestProperty(
                        "If-Modified-Since",
                        DateTimeUtils.formatHttpDate(lastModified),
                    )
                }

                // The body is written only for POST with content. Writing opens the connection, so
                // every header must already be set.
                if (method == "POST" && contentData != null) {
                    connection.writeBody(contentData)
                }

                // If no reader can be opened, an error with null content is delivered and nothing
                // is read.
                val buffer: BufferedReader =
                    openReader(connection)
                        ?: return run {
                            deliverError(handler, null)
                        }
                // use closes the reader even when readText throws.
                val result = buffer.use {
                    buffer.readText()
                }

                // Status codes outside 200..399 are errors, and the body from the error stream is
                // passed on. A 304 is delivered as a response.
                if (connection.responseCode >= 400 || connection.responseCode < 200) {
                    deliverError(handler, result)
                } else {
                    deliverResponse(handler, result)
                }
            } else {
                Log.e("Invalid connection type : $connection")
                deliverError(handler, null)
            }
        } catch (exception: MalformedURLException) {
            Log.e("URL is malformed", exception)
            deliverError(handler, null)
        } catch (exception: IOException) {
            Log.e("Error opening HTTP connection", exception)
            deliverError(handler, null)
        } catch (exception: Exception) {
            Log.e("Error sending the HTTP request", exception)
            deliverError(handler, null)
        }
    }

    /**
     * Returns a buffered reader on the http connection
     * @param connection The connection to read from
     * @return Returns a buffered reader for the input stream or null if unavailable
     */
    private fun openReader(connection: HttpURLConnection): BufferedReader? {
        return try {
            // errorStream can be null. InputStreamReader then throws NullPointerException, which
            // is not caught here but is caught in doCall.
            val stream = if (connection.responseCode >= 400 || connection.responseCode < 200) {
                connection.errorStream
            } else {
                connection.inputStream
            }
            InputStreamReader(stream, Charsets.UTF_8)
                .buffered(DEFAULT_BUFFER_SIZE)
        } catch (exception: IOException) {
            Log.e("Error opening HTTP connection", exception)
            null
        }
    }

    /**
     * Writes the body of an http connection
     * @param contentData Content to write
     */
    private fun URLConnection.writeBody(contentData: ByteArray) {
        // doOutput must be set before the stream is requested. Flush and close complete the
        // request body.
        doOutput = true
        val oStream = outputStream
        oStream.write(contentData)
        oStream.flush()
        oStream.close()
    }

    /**
     * Delivers an error
     * @param handler Handler to notify
     * @param content Content of the response
     */
    private fun deliverError(handler: HttpListener, content: String?) {
        // Handlers of any other type receive no callback.
        if (handler is ResponseCallback) {
            handler.onRejected(content ?: "Unknown error")
        } else if (handler is JsonResponseHandler) {
            deliverErrorJson(handler, content)
        }
    }

    /**
     * Delivers successful response
     * @param handler Handler to notify
     * @param content Content of the response
     */
    private fun deliverResponse(handler: HttpListener, content: String) {
        if (handler is ResponseCallback) {
            handler.onAccepted(content)
        } else if (handler is JsonResponseHandler) {
            deliverJson(handler, content)
        }
    }

    /**
     * Delivers successful JSON response
     * @param listener Handler to notify
     * @param response Content of the response
     */
    private fun deliverJson(listener: JsonResponseHandler, response: String?) {
        // A blank or unparsable body yields an empty JSONObject, and the parse error is logged.
        try {
            if (!response.isNullOrBlank()) {
                listener.onSuccess(JSONObject(response))
            } else {
                listener.onSuccess(JSONObject())
            }
        } catch (e: Exception) {
            Log.e("Cannot parse JSON response", e)
            listener.onSuccess(JSONObject())
        }
    }

    /**
     * Delivers failure response
     * @param listener Handler to notify
     * @param response Content of the response
     */
    private fun deliverErrorJson(listener: JsonResponseHandler, response: String?) {
        // A blank or unparsable error body yields null.
        try {
            if (!response.isNullOrBlank()) {
                listener.onFailure(JSONObject(response))
            } else {
                listener.onFailure(null)
            }
        } catch (e: Exception) {
            Log.e("Cannot parse JSON error response", e)

            listener.onFailure(null)
        }
    }
}
