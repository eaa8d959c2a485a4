/*
 * Shared compiled patterns for locale codes such as en, fr-CA or pt_BR, and for case-insensitive
 * HTML list tags that allow spaces and attributes.
 */
package app.consent

object RegexPatterns {
    val separatorRegex = "[_-]".toRegex()
    val localeRegex = "^[a-z]{2,3}[_-][A-Z]{2}|[a-z]{2,3}$".toRegex(RegexOption.IGNORE_CASE)
    val twoLetterRegex = "^[A-Za-z]{2}$".toRegex()

    val liOpenRegex = "(?i)<\\s*li[^>]*>".toRegex()
    val liCloseRegex = "(?i)<\\s*/\\s*li[^>]*>".toRegex()
    val ulOpenRegex = "(?i)<\\s*ul[^>]*>".toRegex()
    val ulCloseRegex = "(?i)<\\s*/\\s*ul[^>]*>".toRegex()
    val olOpenRegex = "(?i)<\\s*ol[^>]*>".toRegex()
    val olCloseRegex = "(?i)<\\s*/\\s*ol[^>]*>".toRegex()
}
