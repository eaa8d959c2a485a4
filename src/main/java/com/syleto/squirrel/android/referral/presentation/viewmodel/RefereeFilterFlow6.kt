/*
 * Yields just the UploadProfilePictureWorkerManager.Result.Failure values from an untyped upstream
 * flow, preserving their order.
 */
package com.syleto.squirrel.android.referral.presentation.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import profilepicture.UploadProfilePictureWorkerManager

class RefereeFilterFlow6(private val upstream: Flow<Any>) : Flow<UploadProfilePictureWorkerManager.Result.Failure> {
  override suspend fun collect(collector: FlowCollector<UploadProfilePictureWorkerManager.Result.Failure>) {
    // Collection ends when upstream completes; each collect call gets a new filtering collector.
    upstream.collect(RefereeFilterFlow6Collector(collector))
  }
}
