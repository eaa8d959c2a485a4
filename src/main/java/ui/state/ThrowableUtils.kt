/*
 * Builds a UIError from the throwable's message and keeps the throwable itself as origin. Its
 * cause chain is converted by the secondary UIError constructor.
 */
package ui.state

public fun Throwable.toUIError(): UIError {
    return UIError(message, error = this)
}
