/*
 * Pairs a group title with its ordered list of trip summaries.
 */
package com.syleto.squirrel.json.triprequest

import com.syleto.squirrel.common.model.TripSummary

data class TripSummaryGroup(val title: String, val tripSummaries: List<TripSummary>)
