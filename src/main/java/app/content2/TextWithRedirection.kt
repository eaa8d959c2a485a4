/*
 * Pairs a full text with a separate redirection text.
 */
package app.content2

data class TextWithRedirection(
    val fullText: String,
    val redirectionText: String
)
