/*
 * Pairs the replaced round trip with onboarding info, which may be absent.
 */
package com.syleto.squirrelv2.domain.trip

import com.syleto.squirrel.common.model.OnboardingInfo
import com.syleto.squirrel.common.model.RoundTrip

data class ReplaceTripResult(
    val roundTrip: RoundTrip,
    val onboardingInfo: OnboardingInfo?
)
