/*
 * Pairs the value with the carpooler id. A null id throws IllegalStateException instead of
 * producing a pair.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import kotlin.Pair

suspend fun placeSuggestionSelectionResult(value: String, carpoolerId: String?): Pair<String, String> {
    if (carpoolerId == null) {
        throw IllegalStateException("\ud83c\udfce\ufe0f Carpooler ID is null")
    }
    return Pair(value, carpoolerId)
}
