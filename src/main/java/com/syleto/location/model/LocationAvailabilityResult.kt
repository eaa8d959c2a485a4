package com.syleto.location.model

import android.app.Activity
import android.content.Intent

/** Represents result of checking "can our client get a fresh location" */
public interface LocationAvailabilityResult {

  /** True if client can access fresh location */
  public val isAvailable: Boolean

  /** Status code of a negative result. */
  public val statusCode: Int?

  /** Exception of a negative result. */
  public val exception: Throwable?

  /**
   * Starts a process of prompting user to allow app to access his device location.
   * [onActivityResult] should be called inside implementation of [Activity.onActivityResult]
   */
  public fun tryHandleFailure(activity: Activity, requestCode: Int): Boolean

  /** Implementation of [Activity.onActivityResult] */
  public fun onActivityResult(
    requestCode: Int,
    resultCode: Int,
    data: Intent?,
  ): Boolean
}
