/*
 * Carries a single flag, isEligible, for the Altetro eligibility result.
 */
package com.syleto.squirrelv2.provider.net.altetro.data

data class AltetroEligibilityResponse(val isEligible: Boolean)
