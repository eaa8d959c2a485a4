/*
 * Hands each upstream value that is a Failure result to downstream; values of other types never
 * reach it.
 */
package com.syleto.squirrel.android.referral.presentation.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import profilepicture.UploadProfilePictureWorkerManager

class RefereeFilterFlow8Collector<T>(
  private val downstream: FlowCollector<T>
) : FlowCollector<Any> {
  @Suppress("UNCHECKED_CAST")
  override suspend fun emit(value: Any) {
    if (value is UploadProfilePictureWorkerManager.Result.Failure) {
      // Upstream cannot emit again until downstream has finished with this value.
      return downstream.emit(value as T)
    }
  }
}
