/*
 * Defines start, stop and retry hooks with no arguments or results.
 */
package live.location

interface LocationCallbacks {
    fun onStart()
    fun onStop()
    fun onRetry()
}
