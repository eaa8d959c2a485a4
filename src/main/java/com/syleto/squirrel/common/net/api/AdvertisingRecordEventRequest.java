/*
 * Event body for a recorded advertising id, with a fixed event name and version and a
 * caller-supplied payload.
 */
package com.syleto.squirrel.common.net.api;

import com.google.gson.annotations.Expose;

public class AdvertisingRecordEventRequest {
    @Expose final String name;
    @Expose final int version;
    @Expose final String userAgent;
    @Expose final String deviceId;
    @Expose final AdvertisingRecordPayload payload;

    public AdvertisingRecordEventRequest(
            String userAgent, String deviceId, AdvertisingRecordPayload payload) {
        // Name and version are fixed for this event type, not taken from callers.
        name = "advertising_id_recorded";
        version = 1;
        this.userAgent = userAgent;
        this.deviceId = deviceId;
        this.payload = payload;
    }
}
