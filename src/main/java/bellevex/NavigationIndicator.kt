/*
 * Selects a row's trailing element: chevron, loader or nothing.
 */
package bellevex

enum class NavigationIndicator {
    CHEVRON,
    LOADER,
    NONE,
}
