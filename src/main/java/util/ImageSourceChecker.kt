/*
 * Null-or-empty checks for text; both functions give the same answer.
 */
package util

/**
 * Empty-text checks.
 */
object ImageSourceChecker {
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text == null || text.length == 0

    @JvmStatic
    fun isNullOrEmpty(text: CharSequence?): Boolean = isEmpty(text)
}
