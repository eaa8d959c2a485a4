/*
 * Describes an analytics event as category, action, optional label and extra Bundle parameters.
 */
package app.analytics.events

import android.os.Bundle

data class CategoryActionLabelEvent(
    val category: String,
    val action: String,
    val label: String?,
    val additionalParameters: Bundle?
) : AnalyticsEvent
