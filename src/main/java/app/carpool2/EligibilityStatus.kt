/*
 * Eligibility outcome held by AccountLinked; UNKNOWN and ERROR are distinct from NOT_ELIGIBLE.
 */
package app.carpool2

enum class EligibilityStatus {
  ELIGIBLE,
  NOT_ELIGIBLE,
  UNKNOWN,
  ERROR,
}
