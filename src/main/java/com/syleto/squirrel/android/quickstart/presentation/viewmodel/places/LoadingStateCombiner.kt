/*
 * Combines two loading flags so the result is loading if either is loading; for example, false and
 * true give true.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

internal object LoadingStateCombiner {
    suspend fun combineLoadingFlags(leftFlag: Boolean, rightFlag: Boolean): Boolean =
        leftFlag || rightFlag
}
