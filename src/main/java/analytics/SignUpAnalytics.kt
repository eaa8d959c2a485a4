/*
 * Forwards one fixed sign-up event name to the injected analytics tracker.
 */
package analytics

import analytics.tracking.AnalyticsTracker

class SignUpAnalytics(private val analyticsTracker: AnalyticsTracker) {
  fun trackSignUpTransferWelcome() {
    analyticsTracker.trackEvent("sign_up_galratra_transfer_welcome")
  }
}
