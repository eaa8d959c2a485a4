/*
 * Steps of the vehicle flow, from brand choice through summary to closing.
 */
package vehicle

enum class VehicleFlowStep {
    BRAND,
    MODEL,
    COLOR,
    MOTORIZATION,
    LICENSE_PLATE,
    SUMMARY,
    CLOSE_FLOW,
}
