/*
 * Reports actions on the photo-missing screen as events under one shared category, and logs the
 * screen view under its own screen name.
 */
package app.photo.analytics

import analytics.tracking.AnalyticsTracker

class PhotoMissingAnalytics(private val analyticsTracker: AnalyticsTracker) {

    fun trackRetakePhoto() = analyticsTracker.trackCategoryEvent(CATEGORY, "Retake Photo")

    fun trackTakePhoto() = analyticsTracker.trackCategoryEvent(CATEGORY, "Take Photo")

    fun trackPhotoTaken() = analyticsTracker.trackCategoryEvent(CATEGORY, "Photo Taken")

    fun trackPhotoMissing() = analyticsTracker.trackScreen("photo_missing")

    companion object {
        private const val CATEGORY = "Photo Missing"
    }
}
