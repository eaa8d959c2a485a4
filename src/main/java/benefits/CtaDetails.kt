/*
 * Closed set of call-to-action kinds: unsupported, a titled URL redirection, or a titled screen
 * redirection.
 */
package benefits

sealed interface CtaDetails {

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
