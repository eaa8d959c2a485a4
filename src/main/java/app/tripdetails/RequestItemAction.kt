/*
 * The two actions a request row reports: checkbox toggle or content tap.
 */
package app.tripdetails

enum class RequestItemAction {
    CHECK,
    CLICK
}
