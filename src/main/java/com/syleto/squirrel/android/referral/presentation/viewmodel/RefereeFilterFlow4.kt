/*
 * Exposes only the UploadProfilePictureWorkerManager.Result.Failure values of an untyped upstream
 * flow, keeping their original order.
 */
package com.syleto.squirrel.android.referral.presentation.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import profilepicture.UploadProfilePictureWorkerManager

class RefereeFilterFlow4(private val upstream: Flow<Any>) : Flow<UploadProfilePictureWorkerManager.Result.Failure> {
  override suspend fun collect(collector: FlowCollector<UploadProfilePictureWorkerManager.Result.Failure>) {
    // The filtering collector is created per collect call, so repeated collections do not share
    // state.
    upstream.collect(RefereeFilterFlow4Collector(collector))
  }
}
