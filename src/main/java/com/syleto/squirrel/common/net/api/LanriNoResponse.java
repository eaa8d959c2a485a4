/*
 * Base for responses that hold LanriNo data together with the round trips, lines and users it
 * refers to. After Gson fills the lists, onPostProcessGson replaces missing lists with empty ones,
 * indexes round trips, users and lines by uuid, and builds a TripValidator over the user index;
 * only then does it call the subclass hook. From that hook, subclasses use getValidLanriNo to
 * attach the matching round trip and to resolve requests to their passenger, driver and line,
 * dropping anything unresolved.
 */
package com.syleto.squirrel.common.net.api;

import com.google.gson.annotations.Expose;

import androidx.collection.ArrayMap;

import com.syleto.squirrel.base.data.net.api.BasicResponseResult;
import com.syleto.squirrel.common.model.Line;
import com.syleto.squirrel.common.model.RoundTrip;
import com.syleto.squirrel.common.model.LanriNo;
import com.syleto.squirrel.common.model.TripRequest;
import com.syleto.squirrel.common.model.TripValidator;
import com.syleto.squirrel.common.model.User;

import logging.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public abstract class LanriNoResponse extends BasicResponseResult implements PostProcessable {

    @Expose
    List<RoundTrip> trips;

    @Expose
    List<Line> lines;

    @Expose
    List<User> users;

    @Expose
    SuccessHint successHint;

    /**
     * These transient indexes are skipped by Gson and stay empty until onPostProcessGson builds
     * them.
     */
    private transient Map<String, RoundTrip> tripMap;

    private transient Map<String, Line> lineMap;

    private transient Map<String, User> userMap;

    private transient TripValidator tripValidator;

    protected abstract void onPostProcessChildGson();

    public List<Line> getLines() {
        return lines;
    }

    public List<User> getUsers() {
        return users;
    }

    public SuccessHint getSuccessHint() {
        return successHint;
    }

    /**
     * Looks up the round trip by the instance's trip uuid, which can match either leg. A null
     * instance or an unknown uuid yields null; otherwise the result is a copy carrying the round
     * trip and its resolved requests.
     */
    LanriNo getValidLanriNo(LanriNo instance) {
        RoundTrip roundTrip = instance == null ? null : tripMap.get(instance.getTripUuid());
        tripValidator.validate(roundTrip == null
                ? null
                : roundTrip.getTrip(instance.getTripUuid()));
        if (roundTrip == null) {
            return null;
        }
        return postProcessTripRequest(
                instance.withRoundTrip(roundTrip));
    }

    /**
     * Final, so subclasses cannot reorder these steps; their work goes in onPostProcessChildGson,
     * which runs after every index exists.
     */
    @Override public final void onPostProcessGson() {
        initializeNullLists();
        tripMap = new ArrayMap<>(trips.size());

        // Index round trips by the uuid of each of their trips.
        for (RoundTrip roundTrip : trips) {
            // A round trip with a return leg gets two keys. For example, two round trips, one with
            // a return, produce three entries. If a uuid repeats, the last round trip put wins.
            tripMap.put(roundTrip.getDepartureTrip().getUuid(), roundTrip);
            if (roundTrip.hasReturnTrip()) {
                tripMap.put(roundTrip.getReturnTrip().getUuid(), roundTrip);
            }
        }

        userMap = new ArrayMap<>(users.size());
        for (User user : users) {
            userMap.put(user.getUuid(), user);
        }

        lineMap = new ArrayMap<>(lines.size());
        for (Line line : lines) {
            lineMap.put(line.getUuid(), line);
        }

        tripValidator = new TripValidator().usersSource(userMap);

        onPostProcessChildGson();
    }

    /**
     * Gson leaves absent JSON arrays as null, so this has to run before the loops below iterate
     * them.
     */
    void initializeNullLists() {
        if (trips == null) {
            trips = Collections.<RoundTrip>emptyList();
        }

        if (users == null) {
            users = Collections.<User>emptyList();
        }

        if (lines == null) {
            lines = Collections.<Line>emptyList();
        }
    }

    private LanriNo postProcessTripRequest(LanriNo lanriNo) {
        // A LanriNo without requests is returned unchanged. Otherwise only resolvable requests are
        // kept, and if none resolve the whole LanriNo becomes null. For example, with three
        // requests where one lacks its driver, two are kept.
        if (!lanriNo.getRequests().isEmpty()) {
            List<TripRequest> resolvedTripRequests = new ArrayList<>();
            for (TripRequest tripRequest : lanriNo.getRequests()) {
                TripRequest hydratedPassengerDriverRequest =
                        hydrateTripRequest(lanriNo, tripRequest);
                if (hydratedPassengerDriverRequest != null) {
                    resolvedTripRequests.add(hydratedPassengerDriverRequest);
                }
            }
            if (!resolvedTripRequests.isEmpty()) {
                lanriNo = lanriNo.withRequests(resolvedTripRequests);
            } else {
                Logger.i("Trip instance %s has no associated line or passenger. Ignoring it.",
                        lanriNo.getId());
                lanriNo = null;
            }
        }
        return lanriNo;
    }

    /**
     * Protected so subclasses can change how requests are resolved. Passenger and driver come from
     * the same user index, and all three lookups must succeed or the request is skipped.
     */
    protected TripRequest hydrateTripRequest(LanriNo lanriNo,
            TripRequest tripRequest) {
        User passenger = userMap.get(tripRequest.getPassengerUuid());
        User driver = userMap.get(tripRequest.getDriverUuid());
        Line line = lineMap.get(tripRequest.getLineUuid());
        String messageId = tripRequest.getMessageId();
        if (passenger == null || driver == null || line == null) {
            Logger.i("Trip request %s has no associated line, driver or passenger. Ignoring it.",
                    tripRequest.getUuid());
            return null;
        }
        return tripRequest.withPassengerDriverAndLineAndLanriNo(
                passenger, driver, line, lanriNo, messageId);
    }
}
