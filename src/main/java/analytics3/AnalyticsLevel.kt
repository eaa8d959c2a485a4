/*
 * Enumerates the two analytics levels, each carrying an integer priority.
 */
package analytics3

enum class AnalyticsLevel(
    private val priority: Int
) {
    INITIAL(1),
    ALL(2)
}
