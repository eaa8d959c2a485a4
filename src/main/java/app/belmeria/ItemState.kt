/*
 * The two states a snippet item can be in.
 */
package app.belmeria

enum class ItemState {
    ACTIVE,
    INACTIVE
}
