/*
 * Implements the category tracking port by passing each call, including a null label, unchanged to
 * the analytics reporter.
 */
package app.analytics.tracking

import app.analytics.AnalyticsReporter
import app.tracking.CategoryTrackerPort

class CategoryEventAdapter(
    private val eventTrackerManager: AnalyticsReporter,
) : CategoryTrackerPort {

    override fun trackCategoryEvent(
        category: String,
        action: String,
        label: String?,
    ) {
        eventTrackerManager.trackEventWithLabel(category, action, label)
    }
}
