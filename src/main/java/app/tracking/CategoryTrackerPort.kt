/*
 * Sends an analytics event as a category, an action and an optional label.
 */
package app.tracking

interface CategoryTrackerPort {
    fun trackCategoryEvent(category: String, action: String, label: String?)
}
