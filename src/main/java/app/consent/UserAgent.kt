/*
 * Builds an HTTP user-agent string of the form name/version followed by the system http.agent
 * property, with defaults applied at construction.
 */
package app.consent

import io.didomi.sdk.Log

open class UserAgent {
    open lateinit var userAgent: String

    init {
        setNameAndVersion("Didomi SDK", "1.71.0")
    }

    fun setNameAndVersion(name: String, version: String) {
        // Blank input only logs an error and keeps any earlier value.
        if (name.isBlank() || version.isBlank()) {
            Log.e("Invalid arguments: name='$name' version='$version")
        } else {
            userAgent = "$name/$version ${System.getProperty("http.agent")}"
        }
    }
}
