/*
 * Declares a one-shot suspend check that returns eligibility as a Boolean.
 */
package carpool2

interface TripEligibilityChecker {
    suspend fun isEligible(): Boolean
}
