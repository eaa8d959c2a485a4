/*
 * Holds the ordered phrases for one user mode, read through Gson.
 */
package com.syleto.squirrel.feature.triprequest.model

import com.google.gson.annotations.SerializedName

data class Voice(
    @SerializedName("user_mode")
    val userMode: UserMode,
    val phrases: List<Phrase>
) {

    fun nextPhrase(phrase: Phrase): Phrase? {
        // An unknown phrase gives -1, returning the first phrase; the last phrase or an empty list
        // gives null.
        val phraseIndex = phrases.indexOf(phrase)
        return if (phraseIndex < phrases.size - 1) {
            phrases[phraseIndex + 1]
        } else {
            null
        }
    }
}
