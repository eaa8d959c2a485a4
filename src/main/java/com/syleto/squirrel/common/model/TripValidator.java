/*
 * Normalizes one trip before use. A trip that is null or lacks a route polyline is logged and
 * turned into null. Otherwise the user is attached from an optional uuid-keyed user map, and both
 * addresses get AddressType.UNKNOWN when their type is missing. usersSource is a fluent setter to
 * call before validate; if it was never set, an empty map is used and no user is attached.
 */
package com.syleto.squirrel.common.model;

import logging.Logger;

import java.util.Collections;
import java.util.Map;

import util.ImageSourceChecker;

public class TripValidator {
    private Map<String, User> userMap;

    private void enforceNonNull() {
        if (userMap == null) {
            userMap = Collections.emptyMap();
        }
    }

    /**
     * Expects a non-null address; an untyped one is replaced by a copy with UNKNOWN, not edited.
     */
    private Address validateAddress(Address address) {
        return address.getType() == null
                ? address.copyWithType(AddressType.UNKNOWN)
                : address;
    }

    public TripValidator usersSource(Map<String, User> userMap) {
        this.userMap = userMap;
        return this;
    }

    public final Trip validate(Trip trip) {
        if (trip == null) {
            Logger.i("Null trip passed as argument");
            return null;
        }

        if (ImageSourceChecker.isEmpty(trip.getRoutePolyline())) {
            Logger.e(new IllegalStateException("Trip without a route polyline found"));
            return null;
        }

        enforceNonNull();

        User associatedUser = userMap.get(trip.getUserUuid());
        if (associatedUser != null) {
            trip = trip.withUser(associatedUser);
        }

        return trip.withDepartureAddressAndArrivalAddress(
                validateAddress(trip.getDepartureAddress()),
                validateAddress(trip.getArrivalAddress()));
    }
}
