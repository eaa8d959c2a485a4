/*
 * Reasons a passenger can give when cancelling, each mapped to a title string resource and exposed
 * as a flat Option with no sub-group.
 */
package com.syleto.squirrel.common.net.api;

import resources.StringResources;

import com.syleto.squirrel.common.model.Option;
import com.syleto.squirrel.common.model.OptionGroup;

public enum PassengerLanriNoCancelReason implements Option {
    CANNOT_REACH_DRIVER(StringResources.passengerCancelReasonCannotReachDriver),
    DRIVER_NOT_COMING(StringResources.passengerCancelReasonDriverNotComing),
    NO_NEED(StringResources.passengerCancelReasonNoNeed),
    MEETING_POINT_NOT_OK(StringResources.passengerCancelReasonMeetingPointNotOk),
    OTHER_REASON(StringResources.passengerCancelReasonOther);

    private final int titleRes;

    PassengerLanriNoCancelReason(int titleRes) {
        this.titleRes = titleRes;
    }

    @Override
    public int titleRes() {
        return titleRes;
    }

    /**
     * The constant's name is the key, so renaming a constant changes the key value it reports.
     */
    @Override public String key() {
        return name();
    }

    @Override public OptionGroup subGroup() {
        return null;
    }

}
