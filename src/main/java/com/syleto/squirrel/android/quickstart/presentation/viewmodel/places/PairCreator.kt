/*
 * Suspending function object that packs its two strings into a Pair, with the argument named
 * second becoming first.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

internal object PairCreator : suspend (String, String) -> Pair<String, String> {
    override suspend operator fun invoke(
        second: String,
        half: String
    ): Pair<String, String> = Pair(second, half)
}
