/*
 * Ignores the Unit input and returns the given string value unchanged.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

suspend fun currentLocationSubmissionResultSelector(unit: Unit, value: String): String {
    return value
}
