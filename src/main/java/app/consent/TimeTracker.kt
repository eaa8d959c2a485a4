/*
 * Logs verbose timing messages using shared start and last-measure timestamps. Call startMeasure
 * first, because otherwise both intervals are measured from zero.
 */
package app.consent

import io.didomi.sdk.Log

/**
 * Track the time
 */
object TimeTracker {

  private var startTime: Long = 0

  private var lastMeasureTime: Long = 0

  /**
   * Each call logs both intervals and resets the last-measure timestamp, so the next call measures
   * from this one.
   */
  fun logSinceLastMeasure(message: String) {
    val now = System.currentTimeMillis()
    Log.v("TIME MEASUREMENT - " +
        "${now - lastMeasureTime}ms since last measure - " +
        "${now - startTime}ms since start " +
        "-- Log : $message")
    lastMeasureTime = now
  }

  fun startMeasure(message: String = "Starting time measure") {
    val now = System.currentTimeMillis()
    startTime = now
    lastMeasureTime = now
    Log.v("TIME MEASUREMENT - $message")
  }
}
