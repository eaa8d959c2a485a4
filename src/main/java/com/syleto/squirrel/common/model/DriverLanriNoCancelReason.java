/*
 * Lists the reasons a driver can pick when cancelling, each with a string resource id for its
 * title, exposed as flat Option entries with no sub-group.
 */
package com.syleto.squirrel.common.model;

import resources.StringResources;

public enum DriverLanriNoCancelReason implements Option {
    NOT_DRIVING(StringResources.driverCancelReasonNotDriving),
    CANNOT_REACH_PASSENGER(StringResources.driverCancelReasonCannotReachPassenger),
    PASSENGER_NOT_COMING(StringResources.driverCancelReasonPassengerNotComing),
    OTHER_REASON(StringResources.driverCancelReasonOther);

    private final int titleStringRes;

    DriverLanriNoCancelReason(int titleStringRes) {
        this.titleStringRes = titleStringRes;
    }

    @Override
    public int titleRes() {
        return titleStringRes;
    }

    /**
     * The key is the constant's name, so renaming a constant changes the key it reports.
     */
    @Override public String key() {
        return name();
    }

    @Override public OptionGroup subGroup() {
        return null;
    }

}
