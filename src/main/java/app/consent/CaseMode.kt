package app.consent

/**
 * Case transformation applied to text.
 */
enum class CaseMode {
    /**
     * NONE leaves the text with no case transformation.
     */
    NONE,
    UPPER_CASE,
    LOWER_CASE
}
