/*
 * A suspending combiner that ignores its Unit argument and returns the string value unchanged.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

internal object CurrentLocationSubmissionContinuation {
    suspend operator fun invoke(unit: Unit, value: String) = value
}
