/*
 * Reports loading when any of the three flags is true, and false only when all three are false.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel

private class LoadingFlagsCombiner {
    suspend fun combineLoadingFlags(
        currentLoading: Boolean,
        pendingLoading: Boolean,
        otherLoading: Boolean
    ): Boolean = currentLoading || pendingLoading || otherLoading
}
