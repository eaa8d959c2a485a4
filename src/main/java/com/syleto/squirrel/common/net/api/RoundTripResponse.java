/*
 * Cacheable response for one round trip: a departure trip, a possibly null return trip and
 * onboarding info, keyed by the departure trip's uuid.
 */
package com.syleto.squirrel.common.net.api;

import com.google.gson.annotations.Expose;

import com.syleto.squirrel.common.model.OnboardingInfo;
import com.syleto.squirrel.common.model.Trip;
import com.syleto.squirrel.common.model.TripValidator;

public class RoundTripResponse extends CacheableResponse implements PostProcessable {

    public static final String ROUND_TRIP_RESPONSE_TYPE_NAME = "RoundTripResponse";

    @Expose
    Trip departureTrip;

    @Expose
    Trip returnTrip;

    @Expose
    OnboardingInfo onboardingInfo;

    public Trip getDepartureTrip() {
        return departureTrip;
    }

    public Trip getReturnTrip() {
        return returnTrip;
    }

    public OnboardingInfo getOnboardingInfo() {
        return onboardingInfo;
    }

    @Override
    public String id() {
        // Requires departureTrip to be non-null.
        return departureTrip.getUuid();
    }

    @Override
    public String type() {
        return ROUND_TRIP_RESPONSE_TYPE_NAME;
    }

    @Override
    public boolean isValidResult() {
        return super.isValidResult() && (departureTrip != null);
    }

    @Override
    public void onPostProcessGson() {
        // No user source is set, so the validator falls back to an empty map and attaches no user.
        // A departure trip without a route polyline becomes null here, and that makes
        // isValidResult false.
        TripValidator validator = new TripValidator();
        departureTrip = validator.validate(departureTrip);
        returnTrip = validator.validate(returnTrip);
    }
}
