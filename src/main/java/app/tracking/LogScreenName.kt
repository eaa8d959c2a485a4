/*
 * Reports a screen view under the given screen name.
 */
package app.tracking

interface LogScreenName {
    fun trackScreen(screenName: String)
}
