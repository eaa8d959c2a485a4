/*
 * Pairs a string of content with an integer timing value.
 */
package com.syleto.squirrel.feature.triprequest.model

data class Phrase(
    val content: String,
    val timing: Int
)
