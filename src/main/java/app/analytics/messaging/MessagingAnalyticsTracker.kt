/*
 * Turns views and button clicks in the search send-message flow and on the request-sent success
 * page into fixed analytics names. Only the search page view goes through trackScreen; every other
 * call is tracked as an event.
 */
package app.analytics.messaging

import analytics.tracking.AnalyticsTracker

class MessagingAnalyticsTracker(
  private val analyticsTracker: AnalyticsTracker,
) {

  fun onSearchMessagePageViewed() {
    analyticsTracker.trackScreen("search_send_message_page_view")
  }

  fun onSearchMessageValidationClick() {
    analyticsTracker.trackEvent("search_send_message_validation_button_click")
  }

  fun onSearchMessageSkipClick() {
    analyticsTracker.trackEvent("search_send_message_skip_button_click")
  }

  fun onRequestSentPageViewed() {
    analyticsTracker.trackEvent("request_sent_success_page_view")
  }

  fun onRequestSentOkButtonClick() {
    analyticsTracker.trackEvent("request_sent_success_page_ok_button_click")
  }
}
