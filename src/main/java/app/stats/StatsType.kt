/*
 * Kinds of stat that a reporting period item can show, plus an UNSUPPORTED value.
 */
package app.stats

enum class StatsType {
    CARPOOLS_COUNT,

    DISTANCE,

    EARNINGS,

    SUBSIDIES,

    CARPOOLERS_COUNT,

    CO2,

    UNSUPPORTED,
}
