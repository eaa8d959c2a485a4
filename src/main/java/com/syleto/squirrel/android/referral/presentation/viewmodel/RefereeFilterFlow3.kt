/*
 * Turns an untyped upstream flow into one that yields only its
 * UploadProfilePictureWorkerManager.Result.Failure values, in upstream order.
 */
package com.syleto.squirrel.android.referral.presentation.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import profilepicture.UploadProfilePictureWorkerManager

class RefereeFilterFlow3(private val upstream: Flow<Any>) : Flow<UploadProfilePictureWorkerManager.Result.Failure> {
  override suspend fun collect(collector: FlowCollector<UploadProfilePictureWorkerManager.Result.Failure>) {
    // Collection lasts as long as upstream does; a new filtering collector is made on every
    // collect call.
    upstream.collect(RefereeFilterFlow3Collector(collector))
  }
}
