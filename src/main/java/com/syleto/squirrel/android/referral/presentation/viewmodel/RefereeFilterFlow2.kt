/*
 * Turns an untyped upstream flow into one that yields only its
 * UploadProfilePictureWorkerManager.Result.Success values, in upstream order.
 */
package com.syleto.squirrel.android.referral.presentation.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import profilepicture.UploadProfilePictureWorkerManager

class RefereeFilterFlow2(private val upstream: Flow<Any>) : Flow<UploadProfilePictureWorkerManager.Result.Success> {
  override suspend fun collect(collector: FlowCollector<UploadProfilePictureWorkerManager.Result.Success>) {
    // Each collect call builds a new filtering collector, so separate collections share no state.
    upstream.collect(RefereeFilterFlow2Collector(collector))
  }
}
