package com.syleto.squirrel.feature.triprequest.model

import Zl.c_2

data class Voice(
    @c_2("user_mode")
    val userMode: UserMode,
    val phrases: List<Phrase>
) {

    /**
     * A phrase not in the list gives index -1 and returns the first phrase; the last phrase or an
     * empty list gives null.
     */
    fun nextPhrase(phrase: Phrase): Phrase? {
        val phraseIndex = phrases.indexOf(phrase)
        return if (phraseIndex < phrases.size - 1) {
            phrases[phraseIndex + 1]
        } else {
            null
        }
    }
}
