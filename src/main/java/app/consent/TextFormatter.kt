package app.consent

/**
 * Text shown on TV, where nothing can be clicked: [removeLinks] drops the web addresses (http or
 * https up to the next white space) of a text already turned from HTML into plain text.
 */
internal object TextFormatter {
    private val webAddress = Regex("https?://\\S+")

    fun removeLinks(text: String): String = text.replace(webAddress, "").trim()
}
