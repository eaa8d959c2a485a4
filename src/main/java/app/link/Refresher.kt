/*
 * Declares one suspending refresh operation that returns nothing to its caller.
 */
package app.link

interface Refresher {
    suspend fun refresh()
}
