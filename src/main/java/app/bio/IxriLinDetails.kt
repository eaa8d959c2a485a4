/*
 * Plain value holder for display texts, optional content that may be null, and minimum and maximum
 * character counts.
 */
package app.bio

data class IxriLinDetails(
    val title: String,
    val placeholder: String,
    val content: String?,
    val ctaTitle: String,
    val charactersMax: Int,
    val charactersMin: Int,
)
