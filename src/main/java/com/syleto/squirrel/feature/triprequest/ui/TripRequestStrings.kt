/*
 * Supplies the header title and subtitle text for the trip-request list, from the status or the
 * active count.
 */
package com.syleto.squirrel.feature.triprequest.ui

import triprequest.ListTripRequestsResult.ResultStatus

interface TripRequestStrings {
  fun getTitleForStatus(status: ResultStatus, activeRequestsCount: Int): String
  fun getSubtitle(status: ResultStatus, activeRequestsCount: Int): String
  fun getTitleForCount(activeRequestsCount: Int): String
}
