/*
 * Passes trimmed names of two or more letters, apostrophes, commas, hyphens, periods or whitespace
 * characters.
 */
package app.network3

class NameValidator {

    fun isValidName(name: String): Boolean = name.trim().matches(namePattern)

    companion object {
        @Suppress("RegExpRedundantEscape")
        private val namePattern = Regex("^[\\p{L}',-.\\s]{2,}+$")
    }

}
