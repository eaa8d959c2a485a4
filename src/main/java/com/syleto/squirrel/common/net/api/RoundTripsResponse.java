/*
 * Gson-parsed list of round trips that also serves as a cache entry with a fixed id and type.
 * After parsing, onPostProcessGson validates each departure and return leg, drops round trips that
 * fail, and rebuilds the rest from the validated legs. A result counts as valid only if the base
 * check passes and the list exists.
 */
package com.syleto.squirrel.common.net.api;

import com.google.gson.annotations.Expose;

import com.syleto.squirrel.common.model.RoundTrip;
import com.syleto.squirrel.common.model.Trip;
import com.syleto.squirrel.common.model.TripValidator;

import java.util.ArrayList;
import java.util.List;

public class RoundTripsResponse extends CacheableResponse implements PostProcessable {

    /**
     * Fixed id, so every instance of this response shares one cache key.
     */
    private static final String GET_TRIPS_RESPONSE_ID = "RoundTripsResponse";

    @Expose
    List<RoundTrip> trips;

    public List<RoundTrip> getResult() {
        return trips;
    }

    @Override
    public String id() {
        return GET_TRIPS_RESPONSE_ID;
    }

    @Override
    public String type() {
        return "list_cache_type";
    }

    @Override
    public boolean isValidResult() {
        // An empty list still passes this check; only a missing list (null) fails it.
        return super.isValidResult() && trips != null;
    }

    @Override
    public void onPostProcessGson() {
        // A null list is left null, which keeps isValidResult() false.
        if (trips == null) {
            return;
        }
        // Sized to the input, since at most every round trip survives.
        List<RoundTrip> filteredTrips = new ArrayList<>(trips.size());

        TripValidator tripValidator = new TripValidator();
        for (RoundTrip roundTrip : trips) {
            Trip firstTrip = tripValidator.validate(roundTrip.getDepartureTrip());
            // Recorded before validation so that a round trip with no return leg can still be
            // kept, while one whose return leg fails is dropped.
            boolean hadReturnTrip = roundTrip.getReturnTrip() != null;
            Trip secondTrip = tripValidator.validate(roundTrip.getReturnTrip());

            // Drop round trips whose departure, or existing return, fails validation
            if (firstTrip != null && (!hadReturnTrip || secondTrip != null)) {
                // Rebuilt from the validator's outputs rather than the parsed objects, so for
                // three round trips with a valid departure and no return, a valid departure and a
                // failing return, and a failing departure, only the first is kept.
                filteredTrips.add(RoundTrip.create(firstTrip, secondTrip));
            }
        }
        // Replaces the parsed list; surviving round trips keep their original order.
        trips = filteredTrips;
    }
}
