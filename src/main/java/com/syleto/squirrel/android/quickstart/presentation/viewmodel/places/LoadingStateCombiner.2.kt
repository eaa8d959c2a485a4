/*
 * Combines two loading flags, giving true while either one is true.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

suspend fun loadingStateCombiner(first: Boolean, second: Boolean): Boolean {
    return first || second
}
