package app.deeplink

/**
 * Handles resolved [DeepLink] instances
 */
interface StartLinkHandler {
    fun handle(startLink: DeepLink)
}
