/*
 * Kinds of figure a single stats item can report.
 */
package stats

enum class StatType {
    CARPOOLS_COUNT,
    DISTANCE,
    EARNINGS,
    SUBSIDIES,
    CARPOOLERS_COUNT,
    CO2,
}
