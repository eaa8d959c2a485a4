/*
 * Turns an untyped upstream flow into a String flow through MapToStringCollector, so every
 * upstream element must be a balance Success.
 */
package com.syleto.squirrelpayment.payout.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MapToStringFlow(private val upstream: Flow<Any?>) : Flow<String> {
  override suspend fun collect(collector: FlowCollector<String>) {
    upstream.collect(MapToStringCollector(collector))
  }
}
