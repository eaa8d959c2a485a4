/*
 * A single-method functional interface, so a lambda taking the permission string can implement it.
 */
package app.core

fun interface PermissionRequester {
    fun requestPermission(requestedPermission: String)
}
