/*
 * The call-to-action a benefit can carry: unsupported, a URL link, or an in-app screen.
 */
package app.benefits

/**
 * Because the interface is sealed, `when` expressions over it must cover all three variants.
 */
internal sealed interface CtaDetails {
    data object Unsupported : CtaDetails

    data class UrlRedirection(
        val title: String,
        val redirectionUrl: String,
    ) : CtaDetails

    data class ScreenRedirection(
        val title: String,
        val redirectionScreen: RedirectionScreen,
    ) : CtaDetails
}
