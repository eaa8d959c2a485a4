/*
 * Text plus a separate link label and the URL that label points to.
 */
package app.onboarding

data class TextWithLinkUiModel(
    val text: String,
    val linkText: String,
    val linkUrl: String
)
