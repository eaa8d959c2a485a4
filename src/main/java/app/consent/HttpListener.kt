package app.consent

/**
 * What JsonHttpClient hands a response to: a ResponseCallback (text) or a JsonResponseHandler (JSON).
 */
interface HttpListener
